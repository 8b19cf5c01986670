/*
 * Exposes the include_word_summary_toolbar layout through typed fields: a Toolbar, a title
 * TextView, three ImageViews and three LinearLayout containers, all under a LinearLayout root. As
 * with the other bindings, inflate only creates the root and optionally attaches it, while bind
 * checks and collects every child. bind runs its eight lookups in field order and constructs a
 * binding only when all eight succeed, so callers can use each field without null checks.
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

public final class IncludeWordSummaryToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyBackImg;

  /**
   * Bound from R.id.ll_comm. Like llDel from ll_del, the field name is the snake_case id converted
   * to camelCase.
   */
  @NonNull
  public final LinearLayout llComm;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from R.id.toolbar_right_fy. This is a different id from toolbar_right_fyb, which is used
   * for the next field.
   */
  @NonNull
  public final ImageView toolbarRightFy;

  @NonNull
  public final ImageView toolbarRightFyb;

  @NonNull
  public final TextView toolbarTitle;

  private IncludeWordSummaryToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llComm, @NonNull LinearLayout llDel,
      @NonNull LinearLayout llToobarBack, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarRightFy, @NonNull ImageView toolbarRightFyb,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llComm = llComm;
    this.llDel = llDel;
    this.llToobarBack = llToobarBack;
    this.toolbar = toolbar;
    this.toolbarRightFy = toolbarRightFy;
    this.toolbarRightFyb = toolbarRightFyb;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the LinearLayout root that bind was given, typed narrower than ViewBinding requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWordSummaryToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWordSummaryToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params for the root. Attaching happens in
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_word_summary_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWordSummaryToolbarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.ll_comm;
      LinearLayout llComm = ViewBindings.findChildViewById(rootView, id);
      if (llComm == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      // The AppCompat Toolbar type is required here. If the view with this id is of another class,
      // the generic lookup throws ClassCastException at the assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_right_fy;
      ImageView toolbarRightFy = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightFy == null) {
        break missingId;
      }

      id = R.id.toolbar_right_fyb;
      ImageView toolbarRightFyb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightFyb == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new IncludeWordSummaryToolbarBinding((LinearLayout) rootView, ivMyBackImg, llComm,
          llDel, llToobarBack, toolbar, toolbarRightFy, toolbarRightFyb, toolbarTitle);
    }
    // id keeps the constant of the first failed lookup. For example, if ll_del and toolbar_title
    // are both missing, the message names ll_del, which is checked third, and does not name
    // toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
