/*
 * Binds the include_ai_pigai_jieguo_toolbar layout, whose LinearLayout root holds an androidx
 * Toolbar, an ImageView, two LinearLayouts and two TextViews, each exposed as a public final
 * field. inflate creates the tree from the layout resource and passes it to bind. bind resolves
 * the six children by ID, one after another, and builds the instance only when none is missing.
 * Callers therefore get either a binding with every field set or a NullPointerException naming the
 * first absent ID.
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

public final class IncludeAiPigaiJieguoToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final LinearLayout llZhinan;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarRight;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only path to an instance and its null checks cannot be skipped.
   */
  private IncludeAiPigaiJieguoToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llToobarBack,
      @NonNull LinearLayout llZhinan, @NonNull Toolbar toolbar, @NonNull TextView toolbarRight,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.llZhinan = llZhinan;
    this.toolbar = toolbar;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static IncludeAiPigaiJieguoToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAiPigaiJieguoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_ai_pigai_jieguo_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAiPigaiJieguoToolbarBinding bind(@NonNull View rootView) {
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

      // The resource ID is ll_zhinan while the field is llZhinan; the ID, not the field name, must
      // match the layout.
      id = R.id.ll_zhinan;
      LinearLayout llZhinan = ViewBindings.findChildViewById(rootView, id);
      if (llZhinan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If toolbar is absent, id still equals R.id.toolbar at the break, so the exception names
      // toolbar and toolbar_right and toolbar_title are never searched.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_right;
      TextView toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new IncludeAiPigaiJieguoToolbarBinding((LinearLayout) rootView, ivMyBackImg,
          llToobarBack, llZhinan, toolbar, toolbarRight, toolbarTitle);
    }
    // getResourceName turns the int ID into the package:id/entry form, for example ending in
    // id/toolbar_title, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
