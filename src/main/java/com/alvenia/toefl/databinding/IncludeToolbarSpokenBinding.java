/*
 * Holds typed views for the include_toolbar_spoken layout. One child, spoken_tab, is itself a
 * nested layout and is exposed as a CustomTabBinding rather than as a plain view. inflate and bind
 * follow the same path as the other bindings: inflate the layout, then resolve each child by id
 * under a LinearLayout root. The nested binding is built inside bind, after the back-button
 * lookups and before the Toolbar lookup.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class IncludeToolbarSpokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  /**
   * Nested binding for the tab area. Its own child views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final CustomTabBinding spokenTab;

  @NonNull
  public final Toolbar toolbar;

  private IncludeToolbarSpokenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llToobarBack,
      @NonNull CustomTabBinding spokenTab, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.spokenTab = spokenTab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarSpokenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarSpokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and addView below attaches the root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.include_toolbar_spoken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarSpokenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      id = R.id.spoken_tab;
      // Looked up as a plain View because this method only checks that the id exists; the views
      // inside it are resolved by CustomTabBinding.bind.
      View spokenTab = ViewBindings.findChildViewById(rootView, id);
      if (spokenTab == null) {
        break missingId;
      }
      // Runs before the toolbar lookup. Any exception thrown by CustomTabBinding.bind leaves this
      // method directly rather than through the missing-ID message below.
      CustomTabBinding binding_spokenTab = CustomTabBinding.bind(spokenTab);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and throws ClassCastException for any other type.
      return new IncludeToolbarSpokenBinding((LinearLayout) rootView, ivMyBackImg, llToobarBack,
          binding_spokenTab, toolbar);
    }
    // For example, if spoken_tab is present but toolbar is absent, CustomTabBinding.bind has
    // already run and the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
