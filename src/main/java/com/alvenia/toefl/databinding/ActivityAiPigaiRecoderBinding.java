/*
 * Binds the views of activity_ai_pigai_recoder. inflate loads the layout, and bind resolves the
 * included pigairecoder toolbar, a TabLayout and a ViewPager2 by ID, wrapping the toolbar in its
 * own IncludeToolbarBinding. The first missing ID ends the lookup and throws a
 * NullPointerException naming that resource.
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

public final class ActivityAiPigaiRecoderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding pigairecoder;

  @NonNull
  public final TabLayout subtitleTablayout;

  @NonNull
  public final ViewPager2 vpOral;

  private ActivityAiPigaiRecoderBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding pigairecoder, @NonNull TabLayout subtitleTablayout,
      @NonNull ViewPager2 vpOral) {
    this.rootView = rootView;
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
  public static ActivityAiPigaiRecoderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiPigaiRecoderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; when attachToParent is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_pigai_recoder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiPigaiRecoderBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was
    // missing.
    missingId: {
      id = R.id.pigairecoder;
      View pigairecoder = ViewBindings.findChildViewById(rootView, id);
      if (pigairecoder == null) {
        break missingId;
      }
      // The toolbar's children are bound from the include's root, so they are looked up inside it
      // rather than under rootView.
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

      // All three lookups passed, and rootView must be a LinearLayout for this cast.
      return new ActivityAiPigaiRecoderBinding((LinearLayout) rootView, binding_pigairecoder,
          subtitleTablayout, vpOral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
