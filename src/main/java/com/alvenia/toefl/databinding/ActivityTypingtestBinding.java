/*
 * Ties the activity_typingtest layout to typed references: a toolbar made of plain widgets (a
 * Toolbar, a title text, and a back container with its image) plus a tv_start_measuring text.
 * inflate builds the tree and hands the root to bind. bind finds all six ids in order and keeps
 * them in final fields; the first id not found makes bind throw a NullPointerException naming it.
 * No IncludeToolbarBinding is used here, so each toolbar piece is a direct field of this binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityTypingtestBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alldesigndadtaToolbar;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  /**
   * The androidx.appcompat Toolbar, as imported, not android.widget.Toolbar; bind looks it up with
   * this same type.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvStartMeasuring;

  private ActivityTypingtestBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alldesigndadtaToolbar, @NonNull ImageView ivMyBackImg,
      @NonNull LinearLayout llToobarBack, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvStartMeasuring) {
    this.rootView = rootView;
    this.alldesigndadtaToolbar = alldesigndadtaToolbar;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvStartMeasuring = tvStartMeasuring;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypingtestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypingtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only supplies layout params; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_typingtest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypingtestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first missing view.
    // If alldesigndadta_toolbar and ivMyBackImg exist but llToobarBack does not, the message names
    // llToobarBack and the last three lookups never run.
    missingId: {
      id = R.id.alldesigndadta_toolbar;
      LinearLayout alldesigndadtaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alldesigndadtaToolbar == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_measuring;
      TextView tvStartMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (tvStartMeasuring == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; the arguments must stay in
      // constructor order, since two LinearLayouts and two TextViews could be swapped without a
      // compile error.
      return new ActivityTypingtestBinding((LinearLayout) rootView, alldesigndadtaToolbar,
          ivMyBackImg, llToobarBack, toolbar, toolbarTitle, tvStartMeasuring);
    }
    // Only reached by a break; getResourceName gives the full package:type/entry name of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
