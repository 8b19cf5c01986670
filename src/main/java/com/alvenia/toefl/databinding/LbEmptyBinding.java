/*
 * Holds typed references to the children of the lb_empty layout under a RelativeLayout root. bind
 * looks up four required children, one of them a ComposeView, and passes them to the private
 * constructor. The first missing id stops the search and raises a NullPointerException with that
 * id's resource name.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class LbEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This class only locates the ComposeView and sets no content on it, so the view stays empty
   * until content is given to it through this field.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imageAi;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final TextView tipstr;

  private LbEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ComposeView composeView,
      @NonNull ImageView imageAi, @NonNull LinearLayout llNoData, @NonNull TextView tipstr) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.imageAi = imageAi;
    this.llNoData = llNoData;
    this.tipstr = tipstr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the call returns the RelativeLayout itself,
    // which bind then casts.
    View root = inflater.inflate(R.layout.lb_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in the order composeView, imageAi, ll_no_data, tipstr; a missing composeView is
      // reported even if later ids are missing too.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.imageAi;
      ImageView imageAi = ViewBindings.findChildViewById(rootView, id);
      if (imageAi == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.tipstr;
      TextView tipstr = ViewBindings.findChildViewById(rootView, id);
      if (tipstr == null) {
        break missingId;
      }

      return new LbEmptyBinding((RelativeLayout) rootView, composeView, imageAi, llNoData, tipstr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
