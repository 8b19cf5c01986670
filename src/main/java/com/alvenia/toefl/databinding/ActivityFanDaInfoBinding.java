/*
 * Binds the activity_fan_da_info layout to public final fields. The root is a RelativeLayout whose
 * children include a Chronometer, a LottieAnimationView, a TabLayout, a ViewPager2, a CardView and
 * many LinearLayout and TextView views. inflate builds the tree and passes the root to bind. bind
 * looks up every required child by id, turns the pigairecoder view into its own
 * IncludeToolbarBinding, and only then calls the private constructor. A missing id ends binding
 * with a NullPointerException naming that id, so callers never see a partly filled object.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.alvenia.toefl.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ActivityFanDaInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so another root class throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aiPart;

  @NonNull
  public final TextView aiStr;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ImageView ivAudioPlayBtn;

  /**
   * Despite the iv prefix this is a LinearLayout, and the element under this id in the layout must
   * be a LinearLayout too for bind's typed lookup to succeed.
   */
  @NonNull
  public final LinearLayout ivRecord;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final ShapeableImageView ivUserHead;

  @NonNull
  public final LinearLayout llFanBottom;

  @NonNull
  public final LinearLayout llMyAnswer;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llPlayMy;

  @NonNull
  public final ShapeLinearLayout llRecordStop;

  @NonNull
  public final LinearLayout llSaveAudio;

  /**
   * Holds a nested binding rather than a view. It is built from the view found under
   * R.id.pigairecoder, and that layout's children are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding pigairecoder;

  @NonNull
  public final TextView question;

  @NonNull
  public final TabLayout slTablayout;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvCancel;

  /**
   * A CardView despite the tv prefix, so TextView methods are not available on it.
   */
  @NonNull
  public final CardView tvDot;

  @NonNull
  public final TextView tvRecordingDuration;

  /**
   * Typed as plain View, so any widget class under view_bg passes the lookup.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final LottieAnimationView voiceWaveView;

  @NonNull
  public final ViewPager2 vpOral;

  /**
   * Private, so only bind constructs a binding, after every view and the nested binding are in
   * hand.
   */
  private ActivityFanDaInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aiPart, @NonNull TextView aiStr, @NonNull Chronometer chronometer,
      @NonNull ImageView ivAudioPlayBtn, @NonNull LinearLayout ivRecord, @NonNull ImageView ivStop,
      @NonNull ShapeableImageView ivUserHead, @NonNull LinearLayout llFanBottom,
      @NonNull LinearLayout llMyAnswer, @NonNull LinearLayout llPlay, @NonNull LinearLayout llPlayMy,
      @NonNull ShapeLinearLayout llRecordStop, @NonNull LinearLayout llSaveAudio,
      @NonNull IncludeToolbarBinding pigairecoder, @NonNull TextView question,
      @NonNull TabLayout slTablayout, @NonNull TextView tvAudioTime, @NonNull TextView tvCancel,
      @NonNull CardView tvDot, @NonNull TextView tvRecordingDuration, @NonNull View viewBg,
      @NonNull LottieAnimationView voiceWaveView, @NonNull ViewPager2 vpOral) {
    this.rootView = rootView;
    this.aiPart = aiPart;
    this.aiStr = aiStr;
    this.chronometer = chronometer;
    this.ivAudioPlayBtn = ivAudioPlayBtn;
    this.ivRecord = ivRecord;
    this.ivStop = ivStop;
    this.ivUserHead = ivUserHead;
    this.llFanBottom = llFanBottom;
    this.llMyAnswer = llMyAnswer;
    this.llPlay = llPlay;
    this.llPlayMy = llPlayMy;
    this.llRecordStop = llRecordStop;
    this.llSaveAudio = llSaveAudio;
    this.pigairecoder = pigairecoder;
    this.question = question;
    this.slTablayout = slTablayout;
    this.tvAudioTime = tvAudioTime;
    this.tvCancel = tvCancel;
    this.tvDot = tvDot;
    this.tvRecordingDuration = tvRecordingDuration;
    this.viewBg = viewBg;
    this.voiceWaveView = voiceWaveView;
    this.vpOral = vpOral;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFanDaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFanDaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is always false here and is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_fan_da_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFanDaInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break id names the failing view. For
    // example, if ll_play is absent, the message ends in :id/ll_play, and the views after it are
    // never looked up.
    missingId: {
      id = R.id.ai_part;
      LinearLayout aiPart = ViewBindings.findChildViewById(rootView, id);
      if (aiPart == null) {
        break missingId;
      }

      id = R.id.ai_str;
      TextView aiStr = ViewBindings.findChildViewById(rootView, id);
      if (aiStr == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.ivAudioPlayBtn;
      ImageView ivAudioPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayBtn == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      LinearLayout ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      ShapeableImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.ll_fan_bottom;
      LinearLayout llFanBottom = ViewBindings.findChildViewById(rootView, id);
      if (llFanBottom == null) {
        break missingId;
      }

      id = R.id.ll_my_answer;
      LinearLayout llMyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llMyAnswer == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_play_my;
      LinearLayout llPlayMy = ViewBindings.findChildViewById(rootView, id);
      if (llPlayMy == null) {
        break missingId;
      }

      id = R.id.ll_record_stop;
      ShapeLinearLayout llRecordStop = ViewBindings.findChildViewById(rootView, id);
      if (llRecordStop == null) {
        break missingId;
      }

      id = R.id.ll_save_audio;
      LinearLayout llSaveAudio = ViewBindings.findChildViewById(rootView, id);
      if (llSaveAudio == null) {
        break missingId;
      }

      id = R.id.pigairecoder;
      // Looked up as a plain View because the included layout is bound as a whole. The nested bind
      // call below reads its children.
      View pigairecoder = ViewBindings.findChildViewById(rootView, id);
      if (pigairecoder == null) {
        break missingId;
      }
      // Runs only after the null check, so this bind never receives null. It sits between the
      // pigairecoder and question lookups, so any exception it raises comes before the later views
      // are checked.
      IncludeToolbarBinding binding_pigairecoder = IncludeToolbarBinding.bind(pigairecoder);

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.slTablayout;
      TabLayout slTablayout = ViewBindings.findChildViewById(rootView, id);
      if (slTablayout == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      CardView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_recording_duration;
      TextView tvRecordingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingDuration == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      LottieAnimationView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      id = R.id.vp_oral;
      ViewPager2 vpOral = ViewBindings.findChildViewById(rootView, id);
      if (vpOral == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw included view, into the pigairecoder field. The
      // cast to RelativeLayout fails with ClassCastException for any other root class.
      return new ActivityFanDaInfoBinding((RelativeLayout) rootView, aiPart, aiStr, chronometer,
          ivAudioPlayBtn, ivRecord, ivStop, ivUserHead, llFanBottom, llMyAnswer, llPlay, llPlayMy,
          llRecordStop, llSaveAudio, binding_pigairecoder, question, slTablayout, tvAudioTime,
          tvCancel, tvDot, tvRecordingDuration, viewBg, voiceWaveView, vpOral);
    }
    // getResourceName gives a package:type/entry name for the message. For an id not present in
    // the resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
