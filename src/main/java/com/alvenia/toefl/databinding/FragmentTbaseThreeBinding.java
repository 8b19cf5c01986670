/*
 * Binds layout fragment_tbase_three, a LinearLayout holding a TabLayout and a ViewPager2, to final
 * fields. inflate inflates the layout and passes it to bind. bind looks up the tab bar first and
 * the pager second, so when both are absent the error names aParsTablayout.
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

public final class FragmentTbaseThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout aParsTablayout;

  @NonNull
  public final ViewPager2 vpPars;

  private FragmentTbaseThreeBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout aParsTablayout,
      @NonNull ViewPager2 vpPars) {
    this.rootView = rootView;
    this.aParsTablayout = aParsTablayout;
    this.vpPars = vpPars;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTbaseThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTbaseThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below; the inflater gets parent only for the root's layout
    // params, so parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.fragment_tbase_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbaseThreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aParsTablayout;
      TabLayout aParsTablayout = ViewBindings.findChildViewById(rootView, id);
      if (aParsTablayout == null) {
        break missingId;
      }

      // Reached only once the tab bar was found; a missing vp_pars breaks out with id =
      // R.id.vp_pars.
      id = R.id.vp_pars;
      ViewPager2 vpPars = ViewBindings.findChildViewById(rootView, id);
      if (vpPars == null) {
        break missingId;
      }

      return new FragmentTbaseThreeBinding((LinearLayout) rootView,
          aParsTablayout,
          vpPars);
    }
    // getResourceName gives the full package:id/entry name, so the message names the missing view
    // rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
