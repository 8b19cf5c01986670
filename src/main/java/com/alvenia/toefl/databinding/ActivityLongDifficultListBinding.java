/*
 * Wraps the activity_long_difficult_list layout and keeps its root LinearLayout, an included
 * toolbar binding and a RecyclerView in final fields. Both inflate overloads end in bind. bind
 * finds each required child by id and then either builds the whole object or throws, so a caller
 * never gets a binding with some fields unset.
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

public final class ActivityLongDifficultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding for the included toolbar, not a raw View, so callers reach
   * the toolbar's children through it.
   */
  @NonNull
  public final IncludeToolbarBinding ldToolbar;

  @NonNull
  public final RecyclerView rvdf;

  private ActivityLongDifficultListBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding ldToolbar,
      @NonNull RecyclerView rvdf) {
    this.rootView = rootView;
    this.ldToolbar = ldToolbar;
    this.rvdf = rvdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongDifficultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongDifficultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets parent supply the root's layout parameters. It
    // also makes inflate return the layout's own root instead of parent, which is the view bind
    // expects, so any attaching is done by hand below. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_long_difficult_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongDifficultListBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.ld_toolbar;
      View ldToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ldToolbar == null) {
        break missingId;
      }
      // The view found for ld_toolbar is handed to IncludeToolbarBinding.bind, so that nested
      // binding is built before rvdf is looked up.
      IncludeToolbarBinding binding_ldToolbar = IncludeToolbarBinding.bind(ldToolbar);

      id = R.id.rvdf;
      RecyclerView rvdf = ViewBindings.findChildViewById(rootView, id);
      if (rvdf == null) {
        break missingId;
      }

      return new ActivityLongDifficultListBinding((LinearLayout) rootView,
          binding_ldToolbar,
          rvdf);
    }
    // If ld_toolbar is present but rvdf is absent, id is R.id.rvdf and the message ends with a
    // name of the form package:id/rvdf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
