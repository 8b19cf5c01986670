/*
 * Collects views from the include_bc_toolbar layout: a LinearLayout root with a Toolbar, four
 * ImageViews, a LinearLayout and a TextView. inflate builds the tree, optionally adds it to a
 * parent, and passes the root to bind. bind walks the required IDs in order, ivMyBackImg first and
 * toolbar_title last. Each find result is kept in a local, and the private constructor copies them
 * into final fields. Any missing child ends binding with a NullPointerException that carries that
 * child's resource name.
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

public final class IncludeBcToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarRightA;

  @NonNull
  public final ImageView toolbarRightB;

  @NonNull
  public final ImageView toolbarRightC;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is the only caller, so every field is set exactly once and never null.
   */
  private IncludeBcToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMyBackImg,
      @NonNull LinearLayout llToobarBack, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarRightA, @NonNull ImageView toolbarRightB,
      @NonNull ImageView toolbarRightC, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.toolbar = toolbar;
    this.toolbarRightA = toolbarRightA;
    this.toolbarRightB = toolbarRightB;
    this.toolbarRightC = toolbarRightC;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed narrower than ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static IncludeBcToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBcToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.include_bc_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBcToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The three right-side images are checked as a, b, c in turn; if only toolbar_right_c is
      // missing, id is R.id.toolbar_right_c when the block is left.
      id = R.id.toolbar_right_a;
      ImageView toolbarRightA = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightA == null) {
        break missingId;
      }

      id = R.id.toolbar_right_b;
      ImageView toolbarRightB = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightB == null) {
        break missingId;
      }

      id = R.id.toolbar_right_c;
      ImageView toolbarRightC = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightC == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // ClassCastException results if the root view is not a LinearLayout.
      return new IncludeBcToolbarBinding((LinearLayout) rootView, ivMyBackImg, llToobarBack,
          toolbar, toolbarRightA, toolbarRightB, toolbarRightC, toolbarTitle);
    }
    // id holds the first ID whose lookup failed, because each assignment happens just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
