/*
 * Binds the kouyu_jiexi_task1 layout, whose root is a NestedScrollView, to thirteen required child
 * views: eight TextViews, two ImageViews, a LinearLayout and two VoiceWaveViews from the app's
 * widget package. Both inflate overloads end in bind. bind resolves the thirteen IDs in a fixed
 * order and either returns a binding with every field set or throws, naming the first ID it could
 * not find. The binding keeps no state beyond these references.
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

public final class KouyuJiexiTask1Binding implements ViewBinding {
  /**
   * The root is the only private field; getRoot returns this same object, typed as
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayb;

  @NonNull
  public final LinearLayout llPaly;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvAudioTimeb;

  @NonNull
  public final TextView tvFanwenjx;

  @NonNull
  public final TextView tvQType;

  @NonNull
  public final TextView tvShifanyuwenfanyi;

  @NonNull
  public final TextView tvTaskQuestion;

  @NonNull
  public final TextView tvTmfenxi;

  /**
   * This view is bound from the ID tvquestiontype, while tvQType comes from tv_q_type, so the
   * layout must contain both views.
   */
  @NonNull
  public final TextView tvquestiontype;

  /**
   * A view with this ID of another class passes the null check and then fails in bind with
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public final VoiceWaveView voiceWaveView;

  @NonNull
  public final VoiceWaveView voiceWaveViewb;

  /**
   * The order mirrors bind's return statement. There are eight TextView parameters in a row, so
   * swapping two of them would compile and bind the wrong views.
   */
  private KouyuJiexiTask1Binding(@NonNull NestedScrollView rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayb, @NonNull LinearLayout llPaly, @NonNull TextView tvAudioTime,
      @NonNull TextView tvAudioTimeb, @NonNull TextView tvFanwenjx, @NonNull TextView tvQType,
      @NonNull TextView tvShifanyuwenfanyi, @NonNull TextView tvTaskQuestion,
      @NonNull TextView tvTmfenxi, @NonNull TextView tvquestiontype,
      @NonNull VoiceWaveView voiceWaveView, @NonNull VoiceWaveView voiceWaveViewb) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPlayb = ivPlayb;
    this.llPaly = llPaly;
    this.tvAudioTime = tvAudioTime;
    this.tvAudioTimeb = tvAudioTimeb;
    this.tvFanwenjx = tvFanwenjx;
    this.tvQType = tvQType;
    this.tvShifanyuwenfanyi = tvShifanyuwenfanyi;
    this.tvTaskQuestion = tvTaskQuestion;
    this.tvTmfenxi = tvTmfenxi;
    this.tvquestiontype = tvquestiontype;
    this.voiceWaveView = voiceWaveView;
    this.voiceWaveViewb = voiceWaveViewb;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KouyuJiexiTask1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KouyuJiexiTask1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the new NestedScrollView, not parent. addView below
    // attaches it only when asked, and then parent cannot be null.
    View root = inflater.inflate(R.layout.kouyu_jiexi_task1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KouyuJiexiTask1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When tv_q_type is missing, the first six lookups succeed and the seventh breaks out with id
    // equal to R.id.tv_q_type. The remaining six views are not searched.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_playb;
      ImageView ivPlayb = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayb == null) {
        break missingId;
      }

      id = R.id.ll_paly;
      LinearLayout llPaly = ViewBindings.findChildViewById(rootView, id);
      if (llPaly == null) {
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

      id = R.id.tv_fanwenjx;
      TextView tvFanwenjx = ViewBindings.findChildViewById(rootView, id);
      if (tvFanwenjx == null) {
        break missingId;
      }

      id = R.id.tv_q_type;
      TextView tvQType = ViewBindings.findChildViewById(rootView, id);
      if (tvQType == null) {
        break missingId;
      }

      id = R.id.tv_shifanyuwenfanyi;
      TextView tvShifanyuwenfanyi = ViewBindings.findChildViewById(rootView, id);
      if (tvShifanyuwenfanyi == null) {
        break missingId;
      }

      id = R.id.tvTaskQuestion;
      TextView tvTaskQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskQuestion == null) {
        break missingId;
      }

      id = R.id.tv_tmfenxi;
      TextView tvTmfenxi = ViewBindings.findChildViewById(rootView, id);
      if (tvTmfenxi == null) {
        break missingId;
      }

      id = R.id.tvquestiontype;
      TextView tvquestiontype = ViewBindings.findChildViewById(rootView, id);
      if (tvquestiontype == null) {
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

      // This line is reached only after all thirteen lookups succeed; the cast then requires the
      // root to be a NestedScrollView.
      return new KouyuJiexiTask1Binding((NestedScrollView) rootView, ivPlay, ivPlayb, llPaly,
          tvAudioTime, tvAudioTimeb, tvFanwenjx, tvQType, tvShifanyuwenfanyi, tvTaskQuestion,
          tvTmfenxi, tvquestiontype, voiceWaveView, voiceWaveViewb);
    }
    // The resource name of the first missing ID is put into the exception message, which points to
    // the view to look for in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
