/*
 * Holds typed references to the children of the kouyu_jiexi_task4 layout. Either inflate overload
 * builds the tree and calls bind, which looks up 17 required children by id in a fixed order. Once
 * all are found, bind passes them with the root cast to NestedScrollView into the private
 * constructor. The first id that cannot be found ends the lookups and produces a
 * NullPointerException carrying that id's resource name instead of a partially filled object.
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

public final class KouyuJiexiTask4Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * ivPlay, tvAudioTime and voiceWaveView each appear three times, unsuffixed and with b and c;
   * each copy has its own id and its own lookup in bind.
   */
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
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvAudioTimeb;

  @NonNull
  public final TextView tvAudioTimec;

  @NonNull
  public final TextView tvEqoragnel;

  @NonNull
  public final TextView tvQType;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTimu;

  @NonNull
  public final TextView tvYanwentingli;

  @NonNull
  public final TextView tvYefanyi;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  @NonNull
  public final VoiceWaveView voiceWaveViewb;

  @NonNull
  public final VoiceWaveView voiceWaveViewc;

  private KouyuJiexiTask4Binding(@NonNull NestedScrollView rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayb, @NonNull ImageView ivPlayc, @NonNull LinearLayout llPaly,
      @NonNull LinearLayout llPalyc, @NonNull TextView tvAudioTime, @NonNull TextView tvAudioTimeb,
      @NonNull TextView tvAudioTimec, @NonNull TextView tvEqoragnel, @NonNull TextView tvQType,
      @NonNull TextView tvQuestion, @NonNull TextView tvTimu, @NonNull TextView tvYanwentingli,
      @NonNull TextView tvYefanyi, @NonNull VoiceWaveView voiceWaveView,
      @NonNull VoiceWaveView voiceWaveViewb, @NonNull VoiceWaveView voiceWaveViewc) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPlayb = ivPlayb;
    this.ivPlayc = ivPlayc;
    this.llPaly = llPaly;
    this.llPalyc = llPalyc;
    this.tvAudioTime = tvAudioTime;
    this.tvAudioTimeb = tvAudioTimeb;
    this.tvAudioTimec = tvAudioTimec;
    this.tvEqoragnel = tvEqoragnel;
    this.tvQType = tvQType;
    this.tvQuestion = tvQuestion;
    this.tvTimu = tvTimu;
    this.tvYanwentingli = tvYanwentingli;
    this.tvYefanyi = tvYefanyi;
    this.voiceWaveView = voiceWaveView;
    this.voiceWaveViewb = voiceWaveViewb;
    this.voiceWaveViewc = voiceWaveViewc;
  }

  /**
   * Returns the same instance on every call; the binding never replaces its root.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KouyuJiexiTask4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KouyuJiexiTask4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout's own root, which is what
    // bind expects to receive.
    View root = inflater.inflate(R.layout.kouyu_jiexi_task4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a NestedScrollView; a root of another type
   * can pass every lookup but then fails the cast with ClassCastException.
   */
  @NonNull
  public static KouyuJiexiTask4Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so after a break the error path names exactly the
    // view that was not found.
    missingId: {
      id = R.id.iv_play;
      // findChildViewById is generic, so the result is cast to ImageView on assignment. A view
      // with this id but another class throws ClassCastException here rather than coming back null
      // and reaching the error path.
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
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

      // The R.id constants must match the layout's ids exactly; removing or renaming an id in the
      // layout removes the constant, and this lookup then fails to build rather than failing at
      // runtime.
      id = R.id.tv_eqoragnel;
      TextView tvEqoragnel = ViewBindings.findChildViewById(rootView, id);
      if (tvEqoragnel == null) {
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

      id = R.id.tv_timu;
      TextView tvTimu = ViewBindings.findChildViewById(rootView, id);
      if (tvTimu == null) {
        break missingId;
      }

      id = R.id.tv_yanwentingli;
      TextView tvYanwentingli = ViewBindings.findChildViewById(rootView, id);
      if (tvYanwentingli == null) {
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

      // Reached only after all 17 lookups succeeded; the argument list must keep the constructor's
      // order because many neighbouring parameters are TextView and a swap would go unnoticed.
      return new KouyuJiexiTask4Binding((NestedScrollView) rootView, ivPlay, ivPlayb, ivPlayc,
          llPaly, llPalyc, tvAudioTime, tvAudioTimeb, tvAudioTimec, tvEqoragnel, tvQType,
          tvQuestion, tvTimu, tvYanwentingli, tvYefanyi, voiceWaveView, voiceWaveViewb,
          voiceWaveViewc);
    }
    // Gives the readable name, such as "com.alvenia.toefl:id/tv_timu", instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only exit that does not return a binding; the exception type is
    // NullPointerException even though the cause is a layout without the required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
