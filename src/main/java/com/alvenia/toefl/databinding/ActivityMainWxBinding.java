/*
 * Binds the activity_main_wx layout, whose root is a FrameLayout: nine views, among them a bottom
 * RadioGroup with four TabRadioButton tabs, the vpMain ViewPager2 and a page title text, are
 * looked up by id and kept in final fields. inflate produces the view tree and passes it to bind.
 * bind searches for the nine views in order and builds the binding only if every one is present.
 * Otherwise it throws, naming the first absent id.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.TabRadioButton;

public final class ActivityMainWxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View jianbian;

  @NonNull
  public final RadioGroup rgBottom;

  @NonNull
  public final TabRadioButton tabClass;

  @NonNull
  public final TabRadioButton tabHome;

  @NonNull
  public final TabRadioButton tabInspiration;

  @NonNull
  public final TabRadioButton tabMe;

  @NonNull
  public final ViewPager2 vpMain;

  @NonNull
  public final TextView xxPageTitle;

  private ActivityMainWxBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull View jianbian, @NonNull RadioGroup rgBottom, @NonNull TabRadioButton tabClass,
      @NonNull TabRadioButton tabHome, @NonNull TabRadioButton tabInspiration,
      @NonNull TabRadioButton tabMe, @NonNull ViewPager2 vpMain, @NonNull TextView xxPageTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.jianbian = jianbian;
    this.rgBottom = rgBottom;
    this.tabClass = tabClass;
    this.tabHome = tabHome;
    this.tabInspiration = tabInspiration;
    this.tabMe = tabMe;
    this.vpMain = vpMain;
    this.xxPageTitle = xxPageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is the same view bind was given, cast to FrameLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityMainWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, not for attaching. Attaching is left to the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainWxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both iv_close and tabMe were missing, the
      // block is left at iv_close, and the later views are never searched.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.jianbian;
      View jianbian = ViewBindings.findChildViewById(rootView, id);
      if (jianbian == null) {
        break missingId;
      }

      id = R.id.rgBottom;
      RadioGroup rgBottom = ViewBindings.findChildViewById(rootView, id);
      if (rgBottom == null) {
        break missingId;
      }

      id = R.id.tabClass;
      TabRadioButton tabClass = ViewBindings.findChildViewById(rootView, id);
      if (tabClass == null) {
        break missingId;
      }

      id = R.id.tabHome;
      TabRadioButton tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tabInspiration;
      TabRadioButton tabInspiration = ViewBindings.findChildViewById(rootView, id);
      if (tabInspiration == null) {
        break missingId;
      }

      id = R.id.tabMe;
      TabRadioButton tabMe = ViewBindings.findChildViewById(rootView, id);
      if (tabMe == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // xx_page_title is the last check, so reaching the return means all nine lookups gave
      // non-null views.
      id = R.id.xx_page_title;
      TextView xxPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (xxPageTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityMainWxBinding((FrameLayout) rootView, ivClose, jianbian, rgBottom,
          tabClass, tabHome, tabInspiration, tabMe, vpMain, xxPageTitle);
    }
    // Only reached after a break, so id is the first missing view's id. The message is built from
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
