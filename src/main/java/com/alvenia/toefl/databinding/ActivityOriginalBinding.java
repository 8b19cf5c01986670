/*
 * Binds a layout that shows a WebView under an included toolbar inside a LinearLayout root. Either
 * inflate path builds the tree from activity_original and calls bind. bind checks org_toolbar
 * before wv_org and throws a NullPointerException naming the first missing ID.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityOriginalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding orgToolbar;

  /**
   * WebView found at wv_org; this binding only holds the reference and applies no WebView settings
   * or content.
   */
  @NonNull
  public final WebView wvOrg;

  private ActivityOriginalBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding orgToolbar, @NonNull WebView wvOrg) {
    this.rootView = rootView;
    this.orgToolbar = orgToolbar;
    this.wvOrg = wvOrg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOriginalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_original, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOriginalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.org_toolbar;
      View orgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (orgToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before wv_org is checked, so the include's binding is built even
      // when the WebView lookup then fails.
      IncludeToolbarBinding binding_orgToolbar = IncludeToolbarBinding.bind(orgToolbar);

      id = R.id.wv_org;
      WebView wvOrg = ViewBindings.findChildViewById(rootView, id);
      if (wvOrg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot declares. Binding a view tree whose
      // root is another type throws ClassCastException here.
      return new ActivityOriginalBinding((LinearLayout) rootView, binding_orgToolbar, wvOrg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
