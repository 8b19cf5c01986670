/*
 * Binds the activity_jing_ting_info layout, whose LinearLayout root holds three
 * ShapeableImageViews, an included toolbar, a RecyclerView, a cover image and three TextViews.
 * inflate builds the view tree and passes it to bind, which resolves the nine children one by one
 * in a fixed order. The first absent one breaks out of the labeled block and is reported in a
 * NullPointerException. If all are present, they go to the private constructor, and the holder
 * exposes the root and the children through final fields.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityJingTingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivImageA;

  @NonNull
  public final ShapeableImageView ivImageB;

  @NonNull
  public final ShapeableImageView ivImageC;

  @NonNull
  public final IncludeToolbarBinding jintingTopicinfoToolbar;

  @NonNull
  public final RecyclerView rvTopic;

  /**
   * Holds a ShapeableImageView, not a TextView. bind assigns it from the tvCover lookup with that
   * type.
   */
  @NonNull
  public final ShapeableImageView tvCover;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPeopleLearn;

  @NonNull
  public final TextView tvTopicName;

  /**
   * Takes the nine children in the same order bind resolves them; only bind calls it.
   */
  private ActivityJingTingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivImageA,
      @NonNull ShapeableImageView ivImageB,
      @NonNull ShapeableImageView ivImageC,
      @NonNull IncludeToolbarBinding jintingTopicinfoToolbar,
      @NonNull RecyclerView rvTopic,
      @NonNull ShapeableImageView tvCover,
      @NonNull TextView tvDesc,
      @NonNull TextView tvPeopleLearn,
      @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.ivImageA = ivImageA;
    this.ivImageB = ivImageB;
    this.ivImageC = ivImageC;
    this.jintingTopicinfoToolbar = jintingTopicinfoToolbar;
    this.rvTopic = rvTopic;
    this.tvCover = tvCover;
    this.tvDesc = tvDesc;
    this.tvPeopleLearn = tvPeopleLearn;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityJingTingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJingTingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. With attachToParent true, a non-null parent is required,
    // since addView is called on it. With false, the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_jing_ting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJingTingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break, id names the child that failed. For
    // example, with ivImageA and ivImageB present but ivImageC absent, the block exits with id
    // equal to ivImageC.
    missingId: {
      id = R.id.ivImageA;
      ShapeableImageView ivImageA = ViewBindings.findChildViewById(rootView, id);
      if (ivImageA == null) {
        break missingId;
      }

      id = R.id.ivImageB;
      ShapeableImageView ivImageB = ViewBindings.findChildViewById(rootView, id);
      if (ivImageB == null) {
        break missingId;
      }

      id = R.id.ivImageC;
      ShapeableImageView ivImageC = ViewBindings.findChildViewById(rootView, id);
      if (ivImageC == null) {
        break missingId;
      }

      id = R.id.jinting_topicinfo_toolbar;
      View jintingTopicinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (jintingTopicinfoToolbar == null) {
        break missingId;
      }
      // The toolbar is the only child turned into a nested binding. It is wrapped before rvTopic
      // is looked up, so an exception from this call surfaces before any later missing id could be
      // reported.
      IncludeToolbarBinding binding_jintingTopicinfoToolbar = IncludeToolbarBinding.bind(jintingTopicinfoToolbar);

      id = R.id.rvTopic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tvCover;
      ShapeableImageView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPeopleLearn;
      TextView tvPeopleLearn = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleLearn == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is of
      // another type.
      return new ActivityJingTingInfoBinding((LinearLayout) rootView,
          ivImageA,
          ivImageB,
          ivImageC,
          binding_jintingTopicinfoToolbar,
          rvTopic,
          tvCover,
          tvDesc,
          tvPeopleLearn,
          tvTopicName);
    }
    // Reached only through a break, since the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
