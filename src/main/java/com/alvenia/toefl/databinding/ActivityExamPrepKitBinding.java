/*
 * Binds the activity_exam_prep_kit layout to typed fields. Both inflate overloads build the view
 * tree and pass its root to bind, which looks up each required child by id and only then calls the
 * private constructor. A view missing from the tree stops bind with a NullPointerException naming
 * that id, so a caller gets either every field filled or no object at all. The fields are final
 * and set once, and the root must be a LinearLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityExamPrepKitBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it is given to LinearLayout,
   * so a root of any other class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout examPrepKitTablayout;

  @NonNull
  public final LinearLayout examPrepKitToolbar;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 vpExamPrepKit;

  private ActivityExamPrepKitBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout examPrepKitTablayout, @NonNull LinearLayout examPrepKitToolbar,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llToobarBack, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull ViewPager2 vpExamPrepKit) {
    this.rootView = rootView;
    this.examPrepKitTablayout = examPrepKitTablayout;
    this.examPrepKitToolbar = examPrepKitToolbar;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.vpExamPrepKit = vpExamPrepKit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamPrepKitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not shown
    // until the caller adds it, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamPrepKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below.
    View root = inflater.inflate(R.layout.activity_exam_prep_kit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamPrepKitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id still holds that view's id.
    // For example, if the toolbar is absent, the message reads Missing required view with ID:
    // <package>:id/toolbar.
    missingId: {
      id = R.id.examPrepKitTablayout;
      TabLayout examPrepKitTablayout = ViewBindings.findChildViewById(rootView, id);
      if (examPrepKitTablayout == null) {
        break missingId;
      }

      id = R.id.examPrepKit_toolbar;
      LinearLayout examPrepKitToolbar = ViewBindings.findChildViewById(rootView, id);
      if (examPrepKitToolbar == null) {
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

      id = R.id.vp_exam_prep_kit;
      ViewPager2 vpExamPrepKit = ViewBindings.findChildViewById(rootView, id);
      if (vpExamPrepKit == null) {
        break missingId;
      }

      return new ActivityExamPrepKitBinding((LinearLayout) rootView, examPrepKitTablayout,
          examPrepKitToolbar, ivMyBackImg, llToobarBack, toolbar, toolbarTitle, vpExamPrepKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
