/*
 * Wraps the fragment_kouyu_task2_readingmaterials layout: a root LinearLayout holding one
 * LinearLayout and three TextViews, all required. inflate builds the tree and calls bind. bind
 * checks each id in order and either returns a binding with every field set or throws a
 * NullPointerException naming the absent id.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

/**
 * Fields are public and final but the constructor is private, so the only instances are those bind
 * creates after its null checks.
 */
public final class FragmentKouyuTask2ReadingmaterialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomWork;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  private FragmentKouyuTask2ReadingmaterialsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomWork,
      @NonNull TextView tvOriginal,
      @NonNull TextView tvTimer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBottomWork = llBottomWork;
    this.tvOriginal = tvOriginal;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKouyuTask2ReadingmaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKouyuTask2ReadingmaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is this layout's own root, as bind needs. A true attachToParent
    // then depends on parent being non-null for addView.
    View root = inflater.inflate(R.layout.fragment_kouyu_task2_readingmaterials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKouyuTask2ReadingmaterialsBinding bind(@NonNull View rootView) {
    // id carries the id under test and, after a break, the one to report.
    int id;
    missingId: {
      // ll_bottom_work is checked first. The first null ends the search without looking at later
      // ids.
      id = R.id.ll_bottom_work;
      LinearLayout llBottomWork = ViewBindings.findChildViewById(rootView, id);
      if (llBottomWork == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this point means all four children exist. The cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentKouyuTask2ReadingmaterialsBinding((LinearLayout) rootView,
          llBottomWork,
          tvOriginal,
          tvTimer,
          tvTitle);
    }
    // A missing tvTitle would produce a message ending with a resource name of the form
    // package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
