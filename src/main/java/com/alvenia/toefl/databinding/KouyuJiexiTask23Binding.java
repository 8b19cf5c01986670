/*
 * Holds typed references to the children of the kouyu_jiexi_task23 layout so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each of the 19 required children in a fixed order and hands them, with the root cast
 * to NestedScrollView, to the private constructor. A null lookup stops bind at that view and
 * raises a NullPointerException, so a caller gets either a fully populated object or none.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.VoiceWaveView;

/**
 * Every public field is final and set once. Only bind calls the constructor, and only after all
 * lookups succeed, so none of these fields is null on an instance obtained here.
 */
public final class KouyuJiexiTask23Binding implements ViewBinding {
  /**
   * Private and typed as NestedScrollView; getRoot returns it with that narrower type instead of a
   * plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayb;

  @NonNull
  public final ImageView ivPlayc;

  @NonNull
  public final LinearLayout llPaly;

  @NonNull
  public final LinearLayout llPalyc;

  @NonNull
  public final TextView tvAnalysisO;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvAudioTimeb;

  @NonNull
  public final TextView tvAudioTimec;

  @NonNull
  public final TextView tvQType;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvShifanyuwen;

  @NonNull
  public final TextView tvTaskQuestion;

  @NonNull
  public final TextView tvTingliyuwen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYefanyi;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  @NonNull
  public final VoiceWaveView voiceWaveViewb;

  @NonNull
  public final VoiceWaveView voiceWaveViewc;

  /**
   * Stores its arguments without checking them, so the non-null guarantee rests on the lookups in
   * bind.
   */
  private KouyuJiexiTask23Binding(@NonNull NestedScrollView rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayb, @NonNull ImageView ivPlayc, @NonNull LinearLayout llPaly,
      @NonNull LinearLayout llPalyc, @NonNull TextView tvAnalysisO, @NonNull TextView tvAudioTime,
      @NonNull TextView tvAudioTimeb, @NonNull TextView tvAudioTimec, @NonNull TextView tvQType,
      @NonNull TextView tvQuestion, @NonNull TextView tvShifanyuwen,
      @NonNull TextView tvTaskQuestion, @NonNull TextView tvTingliyuwen, @NonNull TextView tvTitle,
      @NonNull TextView tvYefanyi, @NonNull VoiceWaveView voiceWaveView,
      @NonNull VoiceWaveView voiceWaveViewb, @NonNull VoiceWaveView voiceWaveViewc) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPlayb = ivPlayb;
    this.ivPlayc = ivPlayc;
    this.llPaly = llPaly;
    this.llPalyc = llPalyc;
    this.tvAnalysisO = tvAnalysisO;
    this.tvAudioTime = tvAudioTime;
    this.tvAudioTimeb = tvAudioTimeb;
    this.tvAudioTimec = tvAudioTimec;
    this.tvQType = tvQType;
    this.tvQuestion = tvQuestion;
    this.tvShifanyuwen = tvShifanyuwen;
    this.tvTaskQuestion = tvTaskQuestion;
    this.tvTingliyuwen = tvTingliyuwen;
    this.tvTitle = tvTitle;
    this.tvYefanyi = tvYefanyi;
    this.voiceWaveView = voiceWaveView;
    this.voiceWaveViewb = voiceWaveViewb;
    this.voiceWaveViewc = voiceWaveViewc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so layout_ attributes
   * on the root element are not applied; the three-argument form avoids that when the target
   * container is known.
   */
  @NonNull
  public static KouyuJiexiTask23Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate only for its layout params, and attachment is requested as false,
   * so the call returns the inflated root itself rather than the parent; attaching, if asked for,
   * happens afterwards.
   */
  @NonNull
  public static KouyuJiexiTask23Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kouyu_jiexi_task23, parent, false);
    // Here parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KouyuJiexiTask23Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // A break leaves this block, skipping the return and falling through to the error path; the
    // label and the later String both named missingId coexist because Java keeps labels in a
    // separate namespace.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        // Lookups run in the listed order and the first null ends them; with both iv_play and
        // iv_playb absent, only iv_play is reported.
        break missingId;
      }

      id = R.id.iv_playb;
      ImageView ivPlayb = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayb == null) {
        break missingId;
      }

      id = R.id.iv_playc;
      ImageView ivPlayc = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayc == null) {
        break missingId;
      }

      id = R.id.ll_paly;
      LinearLayout llPaly = ViewBindings.findChildViewById(rootView, id);
      if (llPaly == null) {
        break missingId;
      }

      id = R.id.ll_palyc;
      LinearLayout llPalyc = ViewBindings.findChildViewById(rootView, id);
      if (llPalyc == null) {
        break missingId;
      }

      id = R.id.tv_analysisO;
      TextView tvAnalysisO = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisO == null) {
        break missingId;
      }

      id = R.id.tv_audio_time;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_audio_timeb;
      TextView tvAudioTimeb = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimeb == null) {
        break missingId;
      }

      id = R.id.tv_audio_timec;
      TextView tvAudioTimec = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimec == null) {
        break missingId;
      }

      id = R.id.tv_q_type;
      TextView tvQType = ViewBindings.findChildViewById(rootView, id);
      if (tvQType == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_shifanyuwen;
      TextView tvShifanyuwen = ViewBindings.findChildViewById(rootView, id);
      if (tvShifanyuwen == null) {
        break missingId;
      }

      id = R.id.tvTaskQuestion;
      TextView tvTaskQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskQuestion == null) {
        break missingId;
      }

      id = R.id.tv_tingliyuwen;
      TextView tvTingliyuwen = ViewBindings.findChildViewById(rootView, id);
      if (tvTingliyuwen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yefanyi;
      TextView tvYefanyi = ViewBindings.findChildViewById(rootView, id);
      if (tvYefanyi == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      id = R.id.voiceWaveViewb;
      VoiceWaveView voiceWaveViewb = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveViewb == null) {
        break missingId;
      }

      id = R.id.voiceWaveViewc;
      VoiceWaveView voiceWaveViewc = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveViewc == null) {
        break missingId;
      }

      // Reached only when all 19 lookups found a view. The arguments must follow the constructor's
      // parameter order, since most of them are TextView and a swap would still compile.
      return new KouyuJiexiTask23Binding((NestedScrollView) rootView, ivPlay, ivPlayb, ivPlayc,
          llPaly, llPalyc, tvAnalysisO, tvAudioTime, tvAudioTimeb, tvAudioTimec, tvQType,
          tvQuestion, tvShifanyuwen, tvTaskQuestion, tvTingliyuwen, tvTitle, tvYefanyi,
          voiceWaveView, voiceWaveViewb, voiceWaveViewc);
    }
    // Turns the numeric id into its full resource name, in the form
    // "com.alvenia.toefl:id/tv_title", so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
