/*
 * Binds the activity_spoken layout: a LinearLayout root with an included toolbar, wrapped in
 * IncludeToolbarSpokenBinding, and a ViewPager2. bind finds the toolbar first and then the pager.
 * The first missing one is the one named in the thrown exception, and the constructor runs only
 * when both were found.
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

public final class ActivitySpokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarSpokenBinding toolbarSpoken;

  /**
   * Only the reference is held here; adapter and page state belong to whatever code uses this
   * binding.
   */
  @NonNull
  public final ViewPager2 vpSpoken;

  private ActivitySpokenBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarSpokenBinding toolbarSpoken, @NonNull ViewPager2 vpSpoken) {
    this.rootView = rootView;
    this.toolbarSpoken = toolbarSpoken;
    this.vpSpoken = vpSpoken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_spoken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpokenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because the toolbar lookup comes first, a layout missing both ids reports toolbar_spoken,
    // not vp_spoken.
    missingId: {
      id = R.id.toolbar_spoken;
      View toolbarSpoken = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpoken == null) {
        break missingId;
      }
      // This is bound before vp_spoken is looked up. If the pager is then missing, this nested
      // binding is dropped along with the exception.
      IncludeToolbarSpokenBinding binding_toolbarSpoken = IncludeToolbarSpokenBinding.bind(toolbarSpoken);

      id = R.id.vp_spoken;
      ViewPager2 vpSpoken = ViewBindings.findChildViewById(rootView, id);
      if (vpSpoken == null) {
        break missingId;
      }

      return new ActivitySpokenBinding((LinearLayout) rootView, binding_toolbarSpoken, vpSpoken);
    }
    // getResourceName yields the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
