/*
 * Wraps the view tree of R.layout.fragment_oral_question so callers can reach its 20 named parts
 * through typed final fields instead of repeated lookups. Control runs from inflate to bind to the
 * private constructor. inflate builds the tree, bind finds each required child under the root in a
 * fixed order, and the constructor stores what bind found. Two of the parts are not plain views
 * but EmptyAnswerLayoutBinding objects built around a child view that bind found. No state is
 * shared between instances; each one only holds references into the tree it was built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.VoiceWaveView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Fields are assigned once in the constructor, and because bind rejects any missing view first,
 * none of them is null once an instance exists.
 */
public final class FragmentOralQuestionBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView because bind casts the root to that type; getRoot
   * is the only way out.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnModelEssay;

  @NonNull
  public final MaterialButton btnModelEssayTwo;

  @NonNull
  public final CardView cdPartOne;

  @NonNull
  public final CardView cdPartTwo;

  /**
   * This is not a view: bind wraps the view found under R.id.empty_my in its own
   * EmptyAnswerLayoutBinding, and emptyYx below is built the same way from R.id.empty_yx.
   */
  @NonNull
  public final EmptyAnswerLayoutBinding emptyMy;

  @NonNull
  public final EmptyAnswerLayoutBinding emptyYx;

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
  public final LinearLayout llMyAnswer;

  @NonNull
  public final RecyclerView rvGoodrecording;

  @NonNull
  public final RecyclerView rvMyAnswer;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvCompletedNumber;

  @NonNull
  public final TextView tvExerciseNum;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTwoQuestion;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every argument; the constructor itself does no checks.
   */
  private FragmentOralQuestionBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnModelEssay, @NonNull MaterialButton btnModelEssayTwo,
      @NonNull CardView cdPartOne, @NonNull CardView cdPartTwo,
      @NonNull EmptyAnswerLayoutBinding emptyMy, @NonNull EmptyAnswerLayoutBinding emptyYx,
      @NonNull ShapeableImageView ivImageA, @NonNull ShapeableImageView ivImageB,
      @NonNull ShapeableImageView ivImageC, @NonNull ImageView ivPlay,
      @NonNull ShapeableImageView ivUserHead, @NonNull LinearLayout llMyAnswer,
      @NonNull RecyclerView rvGoodrecording, @NonNull RecyclerView rvMyAnswer,
      @NonNull TextView tvAudioTime, @NonNull TextView tvCompletedNumber,
      @NonNull TextView tvExerciseNum, @NonNull TextView tvQuestion,
      @NonNull TextView tvTwoQuestion, @NonNull VoiceWaveView voiceWaveView) {
    this.rootView = rootView;
    this.btnModelEssay = btnModelEssay;
    this.btnModelEssayTwo = btnModelEssayTwo;
    this.cdPartOne = cdPartOne;
    this.cdPartTwo = cdPartTwo;
    this.emptyMy = emptyMy;
    this.emptyYx = emptyYx;
    this.ivImageA = ivImageA;
    this.ivImageB = ivImageB;
    this.ivImageC = ivImageC;
    this.ivPlay = ivPlay;
    this.ivUserHead = ivUserHead;
    this.llMyAnswer = llMyAnswer;
    this.rvGoodrecording = rvGoodrecording;
    this.rvMyAnswer = rvMyAnswer;
    this.tvAudioTime = tvAudioTime;
    this.tvCompletedNumber = tvCompletedNumber;
    this.tvExerciseNum = tvExerciseNum;
    this.tvQuestion = tvQuestion;
    this.tvTwoQuestion = tvTwoQuestion;
    this.voiceWaveView = voiceWaveView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root that was passed to bind, whether or not inflate attached it to a
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentOralQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOralQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because
    // LayoutInflater.inflate with true returns the parent instead of the inflated root, and bind
    // needs the root; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_oral_question, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so the caller must supply a non-null parent in
      // that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOralQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // id is reset before each lookup, so at the break it holds the first id that was not found,
    // and later ids are never tried. Example: if both buttons are found but cd_partOne is not, the
    // block is left with id equal to R.id.cd_partOne and the error names that view.
    missingId: {
      id = R.id.btn_modelEssay;
      MaterialButton btnModelEssay = ViewBindings.findChildViewById(rootView, id);
      if (btnModelEssay == null) {
        break missingId;
      }

      id = R.id.btn_modelEssayTwo;
      MaterialButton btnModelEssayTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnModelEssayTwo == null) {
        break missingId;
      }

      id = R.id.cd_partOne;
      CardView cdPartOne = ViewBindings.findChildViewById(rootView, id);
      if (cdPartOne == null) {
        break missingId;
      }

      id = R.id.cd_partTwo;
      CardView cdPartTwo = ViewBindings.findChildViewById(rootView, id);
      if (cdPartTwo == null) {
        break missingId;
      }

      id = R.id.empty_my;
      View emptyMy = ViewBindings.findChildViewById(rootView, id);
      if (emptyMy == null) {
        break missingId;
      }
      // The found view is wrapped at once, before the later lookups, so anything
      // EmptyAnswerLayoutBinding.bind throws surfaces ahead of a missing-id error for a view
      // further down the list.
      EmptyAnswerLayoutBinding binding_emptyMy = EmptyAnswerLayoutBinding.bind(emptyMy);

      id = R.id.empty_yx;
      View emptyYx = ViewBindings.findChildViewById(rootView, id);
      if (emptyYx == null) {
        break missingId;
      }
      EmptyAnswerLayoutBinding binding_emptyYx = EmptyAnswerLayoutBinding.bind(emptyYx);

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

      id = R.id.ll_my_answer;
      LinearLayout llMyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llMyAnswer == null) {
        break missingId;
      }

      id = R.id.rv_goodrecording;
      RecyclerView rvGoodrecording = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodrecording == null) {
        break missingId;
      }

      id = R.id.rv_my_answer;
      RecyclerView rvMyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvMyAnswer == null) {
        break missingId;
      }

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

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_two_question;
      TextView tvTwoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoQuestion == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a NestedScrollView.
      return new FragmentOralQuestionBinding((NestedScrollView) rootView, btnModelEssay,
          btnModelEssayTwo, cdPartOne, cdPartTwo, binding_emptyMy, binding_emptyYx, ivImageA,
          ivImageB, ivImageC, ivPlay, ivUserHead, llMyAnswer, rvGoodrecording, rvMyAnswer,
          tvAudioTime, tvCompletedNumber, tvExerciseNum, tvQuestion, tvTwoQuestion, voiceWaveView);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here gives one clear error at bind time instead of a null field being used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
