/*
 * Holds typed references to the views of the activity_mnks_start layout, whose root is a
 * LinearLayout. inflate creates the tree from the layout and passes it to bind, or a caller can
 * pass an existing tree to bind directly. bind finds each of the seven required children by id in
 * order, then casts the root and stores everything in final fields.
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

public final class ActivityMnksStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alldesigndadtaToolbar;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llSelShijuan;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvStartMeasuring;

  /**
   * Private; bind is the only caller, and it has already confirmed that every view is non-null.
   */
  private ActivityMnksStartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alldesigndadtaToolbar, @NonNull ImageView ivMyBackImg,
      @NonNull LinearLayout llSelShijuan, @NonNull LinearLayout llToobarBack,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvStartMeasuring) {
    this.rootView = rootView;
    this.alldesigndadtaToolbar = alldesigndadtaToolbar;
    this.ivMyBackImg = ivMyBackImg;
    this.llSelShijuan = llSelShijuan;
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
  public static ActivityMnksStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the call returns the new root rather than the parent; the
   * parent is used only for layout parameters. If attachToParent is true, the view is added
   * afterwards, which requires a non-null parent.
   */
  @NonNull
  public static ActivityMnksStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mnks_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seven lookups in a fixed order, starting with alldesigndadta_toolbar and ending with
   * tv_start_measuring. The first null stops the search, so only one missing id is ever reported,
   * even when several are absent.
   */
  @NonNull
  public static ActivityMnksStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.ll_sel_shijuan;
      LinearLayout llSelShijuan = ViewBindings.findChildViewById(rootView, id);
      if (llSelShijuan == null) {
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

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException at this point.
      return new ActivityMnksStartBinding((LinearLayout) rootView, alldesigndadtaToolbar,
          ivMyBackImg, llSelShijuan, llToobarBack, toolbar, toolbarTitle, tvStartMeasuring);
    }
    // The failed id is turned into its full resource name so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
