/*
 * Wraps the inflated activity_model_essay_detail layout, whose root is a LinearLayout, in an
 * object whose final fields hold each required child view, so callers reach them without repeated
 * lookups. Both inflate methods end in bind, and bind can also be given a root that already
 * exists. bind looks up every id in a fixed order and throws on the first one absent, so a
 * returned instance never has a null field. The included toolbar is held as its own nested binding
 * rather than as a plain view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.VoiceWaveView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances cannot change after construction, and only bind creates them, after every lookup has
 * succeeded.
 */
public final class ActivityModelEssayDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cdPartOne;

  @NonNull
  public final CardView cdPartTwo;

  @NonNull
  public final ShapeableImageView ivImageA;

  @NonNull
  public final ShapeableImageView ivImageB;

  @NonNull
  public final ShapeableImageView ivImageC;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ShapeableImageView ivUserHead;

  @NonNull
  public final LinearLayout jjfgContent;

  /**
   * Nested binding built by IncludeToolbarBinding.bind from the view with id model_essay_toolbar;
   * the toolbar's own children are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding modelEssayToolbar;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvCompletedNumber;

  @NonNull
  public final TextView tvExerciseNum;

  @NonNull
  public final TextView tvModelessay;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  /**
   * Private, so every instance comes from bind, which calls it only after all fifteen child
   * lookups have returned non-null.
   */
  private ActivityModelEssayDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cdPartOne, @NonNull CardView cdPartTwo, @NonNull ShapeableImageView ivImageA,
      @NonNull ShapeableImageView ivImageB, @NonNull ShapeableImageView ivImageC,
      @NonNull ImageView ivPlay, @NonNull ShapeableImageView ivUserHead,
      @NonNull LinearLayout jjfgContent, @NonNull IncludeToolbarBinding modelEssayToolbar,
      @NonNull TextView tvAudioTime, @NonNull TextView tvCompletedNumber,
      @NonNull TextView tvExerciseNum, @NonNull TextView tvModelessay, @NonNull TextView tvQuestion,
      @NonNull VoiceWaveView voiceWaveView) {
    this.rootView = rootView;
    this.cdPartOne = cdPartOne;
    this.cdPartTwo = cdPartTwo;
    this.ivImageA = ivImageA;
    this.ivImageB = ivImageB;
    this.ivImageC = ivImageC;
    this.ivPlay = ivPlay;
    this.ivUserHead = ivUserHead;
    this.jjfgContent = jjfgContent;
    this.modelEssayToolbar = modelEssayToolbar;
    this.tvAudioTime = tvAudioTime;
    this.tvCompletedNumber = tvCompletedNumber;
    this.tvExerciseNum = tvExerciseNum;
    this.tvModelessay = tvModelessay;
    this.tvQuestion = tvQuestion;
    this.voiceWaveView = voiceWaveView;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not resolve the root's layout_ attributes against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivityModelEssayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelEssayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to that container. Attaching
    // is left to the next step, so the view handed to bind is the inflated root and not the
    // parent, which inflate(..., true) would return.
    View root = inflater.inflate(R.layout.activity_model_essay_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelEssayDetailBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a break leaves the block it still holds the id that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, and the return
    // inside is reached only when every view exists. Lookups run in this order, so if several ids
    // are absent, the first one listed here is the one reported.
    missingId: {
      id = R.id.cd_partOne;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id, so the null check here is the only failure signal.
      CardView cdPartOne = ViewBindings.findChildViewById(rootView, id);
      if (cdPartOne == null) {
        break missingId;
      }

      id = R.id.cd_partTwo;
      CardView cdPartTwo = ViewBindings.findChildViewById(rootView, id);
      if (cdPartTwo == null) {
        break missingId;
      }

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

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      ShapeableImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.jjfg_content;
      LinearLayout jjfgContent = ViewBindings.findChildViewById(rootView, id);
      if (jjfgContent == null) {
        break missingId;
      }

      id = R.id.model_essay_toolbar;
      // The include is found as a plain View, then wrapped by IncludeToolbarBinding.bind before
      // the remaining lookups continue.
      View modelEssayToolbar = ViewBindings.findChildViewById(rootView, id);
      if (modelEssayToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_modelEssayToolbar = IncludeToolbarBinding.bind(modelEssayToolbar);

      id = R.id.tv_audio_time;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_completedNumber;
      TextView tvCompletedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedNumber == null) {
        break missingId;
      }

      id = R.id.tv_exerciseNum;
      TextView tvExerciseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseNum == null) {
        break missingId;
      }

      id = R.id.tv_modelessay;
      TextView tvModelessay = ViewBindings.findChildViewById(rootView, id);
      if (tvModelessay == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout; any other root type fails here with
      // ClassCastException even though every id was found.
      return new ActivityModelEssayDetailBinding((LinearLayout) rootView, cdPartOne, cdPartTwo,
          ivImageA, ivImageB, ivImageC, ivPlay, ivUserHead, jjfgContent, binding_modelEssayToolbar,
          tvAudioTime, tvCompletedNumber, tvExerciseNum, tvModelessay, tvQuestion, voiceWaveView);
    }
    // getResourceName turns the id left by the failed lookup into a package:type/entry name. For
    // example, if cd_partOne is found but cd_partTwo is not, the break happens with id equal to
    // R.id.cd_partTwo, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
