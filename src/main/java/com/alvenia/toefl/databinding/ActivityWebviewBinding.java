/*
 * Ties the activity_webview layout to typed references: a top bar (rlTop with a back container,
 * its image, a close image and a title text), a FrameLayout and a WebView. inflate builds the tree
 * and hands the root to bind. bind looks up all seven ids in a fixed order and stores them in
 * final fields, and the first id not found ends bind with a NullPointerException naming it.
 * Callers reach the views through these fields and the LinearLayout returned by getRoot.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final FrameLayout mFrameLayout;

  /**
   * A platform android.webkit.WebView, looked up with this type in bind and kept for the lifetime
   * of this binding object.
   */
  @NonNull
  public final WebView mWebView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvWebTitle;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llToobarBack,
      @NonNull FrameLayout mFrameLayout, @NonNull WebView mWebView, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvWebTitle) {
    this.rootView = rootView;
    this.close = close;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.mFrameLayout = mFrameLayout;
    this.mWebView = mWebView;
    this.rlTop = rlTop;
    this.tvWebTitle = tvWebTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup so a break leaves it on the first missing view. For
    // example, with close, ivMyBackImg and llToobarBack present but mFrameLayout absent, the
    // message names mFrameLayout and mWebView is never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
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

      // The cast requires a LinearLayout root. The arguments must follow the constructor order,
      // since close and ivMyBackImg are both ImageViews and a swap would still compile.
      return new ActivityWebviewBinding((LinearLayout) rootView, close, ivMyBackImg, llToobarBack,
          mFrameLayout, mWebView, rlTop, tvWebTitle);
    }
    // Only reached by a break; getResourceName turns the failing id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
