/*
 * Wraps the fragment_spoken_order layout: a LinearLayout root with an ImageView, a nested
 * LinearLayout, a RecyclerView and a TextView. The inflate overloads create the tree and pass it
 * to bind, which finds all four children by id before calling the private constructor. A returned
 * binding therefore never holds a null field, and an absent view ends the call with a
 * NullPointerException that names it.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentSpokenOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final LinearLayout llAllOralEnglish;

  @NonNull
  public final RecyclerView rvPractice;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private FragmentSpokenOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowDown, @NonNull LinearLayout llAllOralEnglish,
      @NonNull RecyclerView rvPractice,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.llAllOralEnglish = llAllOralEnglish;
    this.rvPractice = rvPractice;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpokenOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpokenOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached below, and only when attachToParent
    // is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_spoken_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpokenOrderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the first id not found, and control skips to the exception.
    missingId: {
      id = R.id.ivArrowDown;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      // The XML id ll_all_oral_english is stored in the field llAllOralEnglish; an absent view is
      // reported by the XML form, for example a message ending in id/ll_all_oral_english.
      id = R.id.ll_all_oral_english;
      LinearLayout llAllOralEnglish = ViewBindings.findChildViewById(rootView, id);
      if (llAllOralEnglish == null) {
        break missingId;
      }

      id = R.id.rvPractice;
      RecyclerView rvPractice = ViewBindings.findChildViewById(rootView, id);
      if (rvPractice == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentSpokenOrderBinding((LinearLayout) rootView,
          ivArrowDown, llAllOralEnglish,
          rvPractice,
          tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
