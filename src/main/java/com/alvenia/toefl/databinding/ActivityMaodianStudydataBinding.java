/*
 * Binds the activity_maodian_studydata layout: a Toolbar with its title text, an image view, two
 * LinearLayout containers, a TabLayout and a RecyclerView are found by id under the LinearLayout
 * root and kept in final fields. inflate creates the views and delegates to bind. bind checks
 * seven ids in a fixed order and either returns a fully populated binding or throws for the first
 * id it cannot find. alldesigndadtaToolbar and llToobarBack share the LinearLayout type, so they
 * are told apart only by id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMaodianStudydataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alldesigndadtaToolbar;

  @NonNull
  public final TabLayout designTablayout;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final RecyclerView rvDesignData;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which passes it views already checked as non-null.
   */
  private ActivityMaodianStudydataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alldesigndadtaToolbar, @NonNull TabLayout designTablayout,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llToobarBack,
      @NonNull RecyclerView rvDesignData, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.alldesigndadtaToolbar = alldesigndadtaToolbar;
    this.designTablayout = designTablayout;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.rvDesignData = rvDesignData;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaodianStudydataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaodianStudydataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. addView below does so only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_maodian_studydata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaodianStudydataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alldesigndadta_toolbar;
      LinearLayout alldesigndadtaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alldesigndadtaToolbar == null) {
        break missingId;
      }

      // Each lookup first sets id, so the exception below reports the right view. With
      // designTablayout absent, id stays R.id.designTablayout when the block is left, after
      // alldesigndadta_toolbar was found.
      id = R.id.designTablayout;
      TabLayout designTablayout = ViewBindings.findChildViewById(rootView, id);
      if (designTablayout == null) {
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

      id = R.id.rvDesignData;
      RecyclerView rvDesignData = ViewBindings.findChildViewById(rootView, id);
      if (rvDesignData == null) {
        break missingId;
      }

      // findChildViewById is generic, so if a view of another class carried the toolbar id, this
      // assignment would fail with ClassCastException rather than yield null.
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

      return new ActivityMaodianStudydataBinding((LinearLayout) rootView, alldesigndadtaToolbar,
          designTablayout, ivMyBackImg, llToobarBack, rvDesignData, toolbar, toolbarTitle);
    }
    // Reached only through a break, with id naming the first view not found. Its resource name
    // makes the message point at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
