/*
 * Gives typed access to the activity_xueshu_tao_lun layout, which has two included sub-layouts
 * alongside a LinearLayout, a TabLayout and a ViewPager2. inflate loads the layout and passes its
 * root to bind. bind checks five children in a fixed order and wraps each include in its own
 * binding as soon as it is found. The object is built only when every lookup, including those done
 * by the nested binds, has succeeded.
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

public final class ActivityXueshuTaoLunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * emptyLayout and pigairecoder are binding objects for included layouts, not views.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final LinearLayout llContent;

  /**
   * This is the same IncludeToolbarBinding class that ActivityWordsMainBinding uses for bcToolbar,
   * bound here under a different id.
   */
  @NonNull
  public final IncludeToolbarBinding pigairecoder;

  @NonNull
  public final TabLayout subtitleTablayout;

  /**
   * Only referenced here. Connecting the tabs to vpOral's pages is left to the code that uses the
   * binding.
   */
  @NonNull
  public final ViewPager2 vpOral;

  private ActivityXueshuTaoLunBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyLayoutBinding emptyLayout, @NonNull LinearLayout llContent,
      @NonNull IncludeToolbarBinding pigairecoder, @NonNull TabLayout subtitleTablayout,
      @NonNull ViewPager2 vpOral) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.llContent = llContent;
    this.pigairecoder = pigairecoder;
    this.subtitleTablayout = subtitleTablayout;
    this.vpOral = vpOral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXueshuTaoLunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXueshuTaoLunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_xueshu_tao_lun, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXueshuTaoLunBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested bind runs before ll_content is looked up. A view missing inside the empty
      // layout therefore throws with that inner id, even if later ids here are also absent.
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pigairecoder;
      View pigairecoder = ViewBindings.findChildViewById(rootView, id);
      if (pigairecoder == null) {
        break missingId;
      }
      // This runs after empty_layout and ll_content have both been found. Its own required views
      // are checked before subtitleTablayout.
      IncludeToolbarBinding binding_pigairecoder = IncludeToolbarBinding.bind(pigairecoder);

      id = R.id.subtitleTablayout;
      TabLayout subtitleTablayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTablayout == null) {
        break missingId;
      }

      id = R.id.vp_oral;
      ViewPager2 vpOral = ViewBindings.findChildViewById(rootView, id);
      if (vpOral == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityXueshuTaoLunBinding((LinearLayout) rootView, binding_emptyLayout,
          llContent, binding_pigairecoder, subtitleTablayout, vpOral);
    }
    // For example, if only vp_oral is absent, the message ends with com.alvenia.toefl:id/vp_oral.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
