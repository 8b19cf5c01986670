/*
 * Gives typed access to the views of the activity_longdiff layout. inflate builds the view tree
 * from that layout and hands it to bind. bind finds the tab layout, the included toolbar and the
 * ViewPager2 under the root and keeps them in final fields. Whether callers inflate a new tree or
 * bind an existing one, a missing view ends in an exception, never in a binding with null fields.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityLongdiffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout anserTablayout;

  @NonNull
  public final IncludeToolbarBinding funToolbar;

  @NonNull
  public final ViewPager2 vpAnser;

  private ActivityLongdiffBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout anserTablayout, @NonNull IncludeToolbarBinding funToolbar,
      @NonNull ViewPager2 vpAnser) {
    this.rootView = rootView;
    this.anserTablayout = anserTablayout;
    this.funToolbar = funToolbar;
    this.vpAnser = vpAnser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongdiffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongdiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can build layout params for the root, and false
    // stops it from attaching, so attaching happens in one place below. When attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_longdiff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongdiffBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.anser_tablayout;
      TabLayout anserTablayout = ViewBindings.findChildViewById(rootView, id);
      if (anserTablayout == null) {
        break missingId;
      }

      id = R.id.fun_toolbar;
      View funToolbar = ViewBindings.findChildViewById(rootView, id);
      if (funToolbar == null) {
        break missingId;
      }
      // The included toolbar is wrapped in its own binding only after its view is found, so a
      // missing fun_toolbar is reported by the id check above and never reaches the nested bind.
      IncludeToolbarBinding binding_funToolbar = IncludeToolbarBinding.bind(funToolbar);

      id = R.id.vp_anser;
      ViewPager2 vpAnser = ViewBindings.findChildViewById(rootView, id);
      if (vpAnser == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLongdiffBinding((LinearLayout) rootView, anserTablayout,
          binding_funToolbar, vpAnser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
