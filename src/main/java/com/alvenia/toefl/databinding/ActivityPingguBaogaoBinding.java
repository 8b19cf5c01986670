package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alvenia.toefl.R;

/** A view binding class for the {@code activity_pinggu_baogao.xml} layout file. */
public final class ActivityPingguBaogaoBinding implements ViewBinding {
  /** The root view. */
  private final @NonNull FrameLayout rootView;

  /** A view binding reference to the View with id {@code composePingTop}. */
  public final @NonNull ComposeView composePingTop;

  /** A view binding reference to the View with id {@code composeView}. */
  public final @NonNull ComposeView composeView;

  /** A view binding reference to the View with id {@code getPromote}. */
  public final @NonNull TextView getPromote;

  /**
   * A view binding reference to the ImageView with id {@code ivAudio}.
   */
  public final @NonNull ImageView ivAudio;

  /**
   * A view binding reference to a View with id {@code ll_paly}.
   */
  public final @NonNull LinearLayout llPaly;

  /**
   * A view binding reference to a View with id {@code ll_tips}.
   */
  public final @NonNull LinearLayout llTips;

  /**
   * A view binding reference to a View with id {@code ll_wenben}.
   */
  public final @NonNull LinearLayout llWenben;

  /** A view binding reference to the included layout with id {@code mtoolbar}. */
  public final @NonNull IncludeAiPigaiJieguoToolbarBinding mtoolbar;

  /**
   * A view binding reference to the TextView with id {@code totalScore}.
   */
  public final @NonNull TextView totalScore;

  /**
   * A view binding reference to a View with id {@code tvAudioTime}.
   */
  public final @NonNull TextView tvAudioTime;

  /** A view binding reference to the TextView with id {@code userAudioTextAll}. */
  public final @NonNull TextView userAudioTextAll;

  /** A view binding reference to the LottieAnimationView with id {@code voiceWaveView}. */
  public final @NonNull LottieAnimationView voiceWaveView;

  /**
   * A view binding reference to the TextView with id {@code wenben}.
   */
  public final @NonNull TextView wenben;

  /**
   * Private so that bind is the sole creator, which keeps the non-null guarantee on all fields.
   */
  private ActivityPingguBaogaoBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composePingTop, @NonNull ComposeView composeView,
      @NonNull TextView getPromote, @NonNull ImageView ivAudio, @NonNull LinearLayout llPaly,
      @NonNull LinearLayout llTips, @NonNull LinearLayout llWenben,
      @NonNull IncludeAiPigaiJieguoToolbarBinding mtoolbar, @NonNull TextView totalScore,
      @NonNull TextView tvAudioTime, @NonNull TextView userAudioTextAll,
      @NonNull LottieAnimationView voiceWaveView, @NonNull TextView wenben) {
    this.rootView = rootView;
    this.composePingTop = composePingTop;
    this.composeView = composeView;
    this.getPromote = getPromote;
    this.ivAudio = ivAudio;
    this.llPaly = llPaly;
    this.llTips = llTips;
    this.llWenben = llWenben;
    this.mtoolbar = mtoolbar;
    this.totalScore = totalScore;
    this.tvAudioTime = tvAudioTime;
    this.userAudioTextAll = userAudioTextAll;
    this.voiceWaveView = voiceWaveView;
    this.wenben = wenben;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout_ attributes on the root element are dropped by LayoutInflater.
   */
  public static @NonNull ActivityPingguBaogaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityPingguBaogaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters typed for that parent without
    // attaching it. The returned view is the inflated FrameLayout itself.
    View root = inflater.inflate(R.layout.activity_pinggu_baogao, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityPingguBaogaoBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup so that a break leaves it naming the first missing view.
    // The order of the checks decides which view is named when more than one is absent.
    missingId: {
      id = R.id.composePingTop;
      ComposeView composePingTop = ViewBindings.findChildViewById(rootView, id);
      if (composePingTop == null) {
        break missingId;
      }

      // composePingTop and composeView are separate ids and both are required. Either one missing
      // aborts the bind.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.getPromote;
      TextView getPromote = ViewBindings.findChildViewById(rootView, id);
      if (getPromote == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ll_paly;
      LinearLayout llPaly = ViewBindings.findChildViewById(rootView, id);
      if (llPaly == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.ll_wenben;
      LinearLayout llWenben = ViewBindings.findChildViewById(rootView, id);
      if (llWenben == null) {
        break missingId;
      }

      id = R.id.mtoolbar;
      // The include's root must exist here. Its own children are then checked by the toolbar
      // binding's bind, which throws on its own terms.
      View mtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (mtoolbar == null) {
        break missingId;
      }
      IncludeAiPigaiJieguoToolbarBinding binding_mtoolbar = IncludeAiPigaiJieguoToolbarBinding.bind(mtoolbar);

      id = R.id.totalScore;
      TextView totalScore = ViewBindings.findChildViewById(rootView, id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.userAudioTextAll;
      TextView userAudioTextAll = ViewBindings.findChildViewById(rootView, id);
      if (userAudioTextAll == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      LottieAnimationView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      id = R.id.wenben;
      TextView wenben = ViewBindings.findChildViewById(rootView, id);
      if (wenben == null) {
        break missingId;
      }

      // The FrameLayout cast comes last. A different root type throws ClassCastException, not the
      // missing-view message.
      return new ActivityPingguBaogaoBinding((FrameLayout) rootView, composePingTop, composeView,
          getPromote, ivAudio, llPaly, llTips, llWenben, binding_mtoolbar, totalScore, tvAudioTime,
          userAudioTextAll, voiceWaveView, wenben);
    }
    // Only reached by a break, so id is the missing view's id, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
