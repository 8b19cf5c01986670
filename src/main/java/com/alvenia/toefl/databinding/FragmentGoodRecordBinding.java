/*
 * Binds the fragment_good_record layout to a typed object holding a RecyclerView and a nested
 * binding for the empty_yx child. inflate builds the view tree from the layout and passes its root
 * to bind. bind looks up both children by ID and wraps the first in its own
 * EmptyAnswerLayoutBinding. It throws a NullPointerException naming the first ID it cannot find.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentGoodRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding of the empty_yx subtree rather than a raw view, so that subtree's own child
   * views are reached through it.
   */
  @NonNull
  public final EmptyAnswerLayoutBinding emptyYx;

  @NonNull
  public final RecyclerView rvGoodrecording;

  private FragmentGoodRecordBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyAnswerLayoutBinding emptyYx, @NonNull RecyclerView rvGoodrecording) {
    this.rootView = rootView;
    this.emptyYx = emptyYx;
    this.rvGoodrecording = rvGoodrecording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_good_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodRecordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.empty_yx;
      View emptyYx = ViewBindings.findChildViewById(rootView, id);
      if (emptyYx == null) {
        break missingId;
      }
      // Binds the included subtree at once, so any exception from EmptyAnswerLayoutBinding.bind
      // propagates before rv_goodrecording is looked up.
      EmptyAnswerLayoutBinding binding_emptyYx = EmptyAnswerLayoutBinding.bind(emptyYx);

      id = R.id.rv_goodrecording;
      RecyclerView rvGoodrecording = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodrecording == null) {
        break missingId;
      }

      return new FragmentGoodRecordBinding((LinearLayout) rootView, binding_emptyYx,
          rvGoodrecording);
    }
    // Reached only when a lookup breaks out. For example, a missing rv_goodrecording leaves id at
    // R.id.rv_goodrecording, so its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
