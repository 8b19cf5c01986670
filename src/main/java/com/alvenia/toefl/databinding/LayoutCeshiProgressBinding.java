/*
 * Holds typed references to the children of the layout_ceshi_progress layout, whose root is a
 * FrameLayout. The inflate overloads produce the tree, and bind looks up its six required children
 * in order. When all are present they go to the private constructor; the first missing one instead
 * leads to a NullPointerException naming its resource id.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class LayoutCeshiProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBqing;

  @NonNull
  public final LinearLayout llDefen;

  /**
   * A Space draws nothing, but its id is still required: bind fails if the layout lacks space_a.
   */
  @NonNull
  public final Space spaceA;

  @NonNull
  public final TextView tvDefanname;

  @NonNull
  public final TextView tvWide;

  /**
   * Typed as plain View, so the lookup accepts any view class under v_lineA; only the id matters,
   * and callers get just the View methods without a cast.
   */
  @NonNull
  public final View vLineA;

  private LayoutCeshiProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBqing,
      @NonNull LinearLayout llDefen, @NonNull Space spaceA, @NonNull TextView tvDefanname,
      @NonNull TextView tvWide, @NonNull View vLineA) {
    this.rootView = rootView;
    this.ivBqing = ivBqing;
    this.llDefen = llDefen;
    this.spaceA = spaceA;
    this.tvDefanname = tvDefanname;
    this.tvWide = tvWide;
    this.vLineA = vLineA;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCeshiProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCeshiProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root layout params from that parent yet
    // keeps it detached until addView.
    View root = inflater.inflate(R.layout.layout_ceshi_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCeshiProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bqing;
      ImageView ivBqing = ViewBindings.findChildViewById(rootView, id);
      if (ivBqing == null) {
        break missingId;
      }

      id = R.id.ll_defen;
      LinearLayout llDefen = ViewBindings.findChildViewById(rootView, id);
      if (llDefen == null) {
        break missingId;
      }

      id = R.id.space_a;
      Space spaceA = ViewBindings.findChildViewById(rootView, id);
      if (spaceA == null) {
        break missingId;
      }

      id = R.id.tv_defanname;
      TextView tvDefanname = ViewBindings.findChildViewById(rootView, id);
      if (tvDefanname == null) {
        break missingId;
      }

      id = R.id.tv_wide;
      TextView tvWide = ViewBindings.findChildViewById(rootView, id);
      if (tvWide == null) {
        break missingId;
      }

      id = R.id.v_lineA;
      View vLineA = ViewBindings.findChildViewById(rootView, id);
      if (vLineA == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException
      // after all six lookups have passed.
      return new LayoutCeshiProgressBinding((FrameLayout) rootView, ivBqing, llDefen, spaceA,
          tvDefanname, tvWide, vLineA);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
