/*
 * Ties the activity_webview_wx layout to typed references: a top bar (rlTop with a back container,
 * its image, an iv_more_add image and a title text) and a FrameLayout. No WebView is bound here,
 * unlike the activity_webview binding; only mFrameLayout is held for the content area. inflate
 * builds the tree and passes the root to bind, which resolves all six ids in order. The first id
 * missing makes bind throw a NullPointerException naming it.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityWebviewWxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreAdd;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final FrameLayout mFrameLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvWebTitle;

  private ActivityWebviewWxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreAdd,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llToobarBack,
      @NonNull FrameLayout mFrameLayout, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvWebTitle) {
    this.rootView = rootView;
    this.ivMoreAdd = ivMoreAdd;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.mFrameLayout = mFrameLayout;
    this.rlTop = rlTop;
    this.tvWebTitle = tvWebTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewWxBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only provides layout params; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewWxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup so a break leaves it on the first absent view. If
    // iv_more_add is missing, the message names it and none of the other five lookups run.
    missingId: {
      id = R.id.iv_more_add;
      ImageView ivMoreAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreAdd == null) {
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

      id = R.id.mFrameLayout;
      FrameLayout mFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tvWebTitle;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. ivMoreAdd and ivMyBackImg are both ImageViews, so
      // the argument order must match the constructor exactly.
      return new ActivityWebviewWxBinding((LinearLayout) rootView, ivMoreAdd, ivMyBackImg,
          llToobarBack, mFrameLayout, rlTop, tvWebTitle);
    }
    // Reached only through a break; the full resource name of the missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
