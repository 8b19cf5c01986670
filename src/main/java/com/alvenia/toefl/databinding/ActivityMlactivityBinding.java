/*
 * Binds the activity_mlactivity layout: a Toolbar with its title, an image view, two LinearLayout
 * containers, the tv_timer text view and the vpQuestion ViewPager2 are found by id under the
 * LinearLayout root and kept in final fields. inflate builds the tree and passes it to bind. bind
 * also works on a tree inflated elsewhere, as long as its root is a LinearLayout holding all seven
 * ids. Lookups run in a fixed order, and the first missing id stops the search and is named in the
 * thrown exception.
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

public final class ActivityMlactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llDaojishi;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final ViewPager2 vpQuestion;

  /**
   * Takes views that bind has already checked; nothing else in this class calls it.
   */
  private ActivityMlactivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llDaojishi,
      @NonNull LinearLayout llToobarBack, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvTimer, @NonNull ViewPager2 vpQuestion) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llDaojishi = llDaojishi;
    this.llToobarBack = llToobarBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvTimer = tvTimer;
    this.vpQuestion = vpQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMlactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMlactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. addView below attaches it only on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mlactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMlactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if ll_daojishi is absent, ivMyBackImg has already been found and id holds
      // R.id.ll_daojishi at the break. llToobarBack, toolbar, toolbar_title, tv_timer and
      // vpQuestion are never searched.
      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.ll_daojishi;
      LinearLayout llDaojishi = ViewBindings.findChildViewById(rootView, id);
      if (llDaojishi == null) {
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

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.vpQuestion;
      ViewPager2 vpQuestion = ViewBindings.findChildViewById(rootView, id);
      if (vpQuestion == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; binding a tree with another root type throws
      // ClassCastException here.
      return new ActivityMlactivityBinding((LinearLayout) rootView, ivMyBackImg, llDaojishi,
          llToobarBack, toolbar, toolbarTitle, tvTimer, vpQuestion);
    }
    // getResourceName gives the full name of the id kept at the break, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
