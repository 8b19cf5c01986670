/*
 * Binds the activity_fun_knowledge layout, a LinearLayout root with a TabLayout, an included
 * toolbar and a ViewPager2, to final fields. bind checks the children in the order tab layout,
 * toolbar, pager. The first absent one ends the labeled block and is named in a
 * NullPointerException. Otherwise all three go to the private constructor.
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

public final class ActivityFunKnowledgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout anserTablayout;

  /**
   * Stored as the IncludeToolbarBinding built from the fun_toolbar view, not as that View itself.
   */
  @NonNull
  public final IncludeToolbarBinding funToolbar;

  @NonNull
  public final ViewPager2 vpAnser;

  private ActivityFunKnowledgeBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout anserTablayout,
      @NonNull IncludeToolbarBinding funToolbar,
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
  public static ActivityFunKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fun_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunKnowledgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anser_tablayout;
      TabLayout anserTablayout = ViewBindings.findChildViewById(rootView, id);
      if (anserTablayout == null) {
        break missingId;
      }

      // If the tab layout was found but this lookup fails, id now equals fun_toolbar, which is the
      // id the thrown message will name.
      id = R.id.fun_toolbar;
      View funToolbar = ViewBindings.findChildViewById(rootView, id);
      if (funToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_funToolbar = IncludeToolbarBinding.bind(funToolbar);

      id = R.id.vp_anser;
      ViewPager2 vpAnser = ViewBindings.findChildViewById(rootView, id);
      if (vpAnser == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityFunKnowledgeBinding((LinearLayout) rootView,
          anserTablayout,
          binding_funToolbar,
          vpAnser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
