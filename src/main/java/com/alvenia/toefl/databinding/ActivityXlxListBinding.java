/*
 * Gives typed access to the activity_xlx_list layout: a TextView, an ImageView, two LinearLayouts,
 * a TabLayout and a ViewPager2. inflate loads the layout and passes the root to bind, which checks
 * all six children directly. This layout has no included sub-layouts, so no nested binding can
 * throw. The object is built only when every lookup succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityXlxListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView biaoti;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llLxjl;

  @NonNull
  public final LinearLayout llToobarBack;

  /**
   * The TabLayout and ViewPager2 are only referenced here. This class makes no link between them,
   * so syncing tabs with pages is left to the code that uses the binding.
   */
  @NonNull
  public final TabLayout subtitleTablayout;

  @NonNull
  public final ViewPager2 vpSpoken;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityXlxListBinding(@NonNull LinearLayout rootView, @NonNull TextView biaoti,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llLxjl,
      @NonNull LinearLayout llToobarBack, @NonNull TabLayout subtitleTablayout,
      @NonNull ViewPager2 vpSpoken) {
    this.rootView = rootView;
    this.biaoti = biaoti;
    this.ivMyBackImg = ivMyBackImg;
    this.llLxjl = llLxjl;
    this.llToobarBack = llToobarBack;
    this.subtitleTablayout = subtitleTablayout;
    this.vpSpoken = vpSpoken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXlxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXlxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. The parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_xlx_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXlxListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found.
      id = R.id.biaoti;
      // findChildViewById returns null for an absent id rather than throwing, which is why every
      // result is tested.
      TextView biaoti = ViewBindings.findChildViewById(rootView, id);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.ll_lxjl;
      LinearLayout llLxjl = ViewBindings.findChildViewById(rootView, id);
      if (llLxjl == null) {
        break missingId;
      }

      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      id = R.id.subtitleTablayout;
      TabLayout subtitleTablayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTablayout == null) {
        break missingId;
      }

      id = R.id.vp_spoken;
      ViewPager2 vpSpoken = ViewBindings.findChildViewById(rootView, id);
      if (vpSpoken == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. If the root is not a LinearLayout, the cast
      // throws a ClassCastException.
      return new ActivityXlxListBinding((LinearLayout) rootView, biaoti, ivMyBackImg, llLxjl,
          llToobarBack, subtitleTablayout, vpSpoken);
    }
    // If both biaoti and vp_spoken are absent, the message ends with com.alvenia.toefl:id/biaoti,
    // because biaoti is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
