/*
 * Ties the activity_topic_info layout to typed references: three ShapeableImageView slots, a cover
 * image, several text fields, a RecyclerView and an included toolbar. inflate builds the tree and
 * passes the root to bind. bind resolves all eleven ids in a fixed order, wraps the toolbar view
 * in IncludeToolbarBinding, and stores everything in final fields. Any missing id stops bind with
 * a NullPointerException naming the first one not found, so a broken layout fails when the binding
 * is created rather than at first use.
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

public final class ActivityTopicInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivImageA;

  @NonNull
  public final ShapeableImageView ivImageB;

  @NonNull
  public final ShapeableImageView ivImageC;

  /**
   * A nested binding built from the view with id listening_topicinfo_toolbar, not the raw included
   * view.
   */
  @NonNull
  public final IncludeToolbarBinding listeningTopicinfoToolbar;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView tvAccuracyBottom;

  /**
   * Typed as ShapeableImageView, the same type bind looks it up as, so image calls apply here and
   * text calls do not.
   */
  @NonNull
  public final ShapeableImageView tvCover;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPeopleLearn;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView tvTopicName;

  private ActivityTopicInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivImageA, @NonNull ShapeableImageView ivImageB,
      @NonNull ShapeableImageView ivImageC, @NonNull IncludeToolbarBinding listeningTopicinfoToolbar,
      @NonNull RecyclerView rvTopic, @NonNull TextView tvAccuracyBottom,
      @NonNull ShapeableImageView tvCover, @NonNull TextView tvDesc,
      @NonNull TextView tvPeopleLearn, @NonNull TextView tvProcess, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.ivImageA = ivImageA;
    this.ivImageB = ivImageB;
    this.ivImageC = ivImageC;
    this.listeningTopicinfoToolbar = listeningTopicinfoToolbar;
    this.rvTopic = rvTopic;
    this.tvAccuracyBottom = tvAccuracyBottom;
    this.tvCover = tvCover;
    this.tvDesc = tvDesc;
    this.tvPeopleLearn = tvPeopleLearn;
    this.tvProcess = tvProcess;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_topic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it on the first absent view. For
    // example, if ivImageA and ivImageB exist but ivImageC is missing, the message names ivImageC,
    // and the toolbar and all later views are never looked up.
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

      id = R.id.listening_topicinfo_toolbar;
      View listeningTopicinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (listeningTopicinfoToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped right after its own lookup, before the remaining ids are checked,
      // so IncludeToolbarBinding.bind runs even when a later id turns out to be missing.
      IncludeToolbarBinding binding_listeningTopicinfoToolbar = IncludeToolbarBinding.bind(listeningTopicinfoToolbar);

      id = R.id.rvTopic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tvAccuracyBottom;
      TextView tvAccuracyBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracyBottom == null) {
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

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.tvTopicName;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // Requires a LinearLayout root. The arguments must follow the private constructor's
      // parameter order: several share the types TextView and ShapeableImageView, so a swapped
      // pair would still compile and bind the wrong views.
      return new ActivityTopicInfoBinding((LinearLayout) rootView, ivImageA, ivImageB, ivImageC,
          binding_listeningTopicinfoToolbar, rvTopic, tvAccuracyBottom, tvCover, tvDesc,
          tvPeopleLearn, tvProcess, tvTopicName);
    }
    // Reached only through a break; the message carries the full resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
