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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.alvenia.toefl.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** A view binding class for the {@code activity_pinggu_baogao2.xml} layout file. */
public final class ActivityPingguBaogao2Binding implements ViewBinding {
  /** The root view. */
  private final @NonNull FrameLayout rootView;

  /** A view binding reference to the View with id {@code appbar}. */
  public final @NonNull AppBarLayout appbar;

  /** A view binding reference to the View with id {@code composePingTop}. */
  public final @NonNull ComposeView composePingTop;

  /** A view binding reference to the View with id {@code coordinator}. */
  public final @NonNull CoordinatorLayout coordinator;

  /** A view binding reference to the View with id {@code getPromote}. */
  public final @NonNull TextView getPromote;

  /** A view binding reference to the View with id {@code ivAudio}. */
  public final @NonNull ImageView ivAudio;

  /**
   * A view binding reference to the LinearLayout with id {@code ll_paly}.
   */
  public final @NonNull LinearLayout llPaly;

  /** A view binding reference to the LinearLayout with id {@code ll_tips}. */
  public final @NonNull LinearLayout llTips;

  /** A view binding reference to the View with id {@code ll_wenben}. */
  public final @NonNull LinearLayout llWenben;

  /** A view binding reference to the included layout with id {@code mtoolbar}. */
  public final @NonNull IncludeAiPigaiJieguoToolbarBinding mtoolbar;

  /** A view binding reference to the View with id {@code subtitleTablayout}. */
  public final @NonNull TabLayout subtitleTablayout;

  /** A view binding reference to the View with id {@code totalScore}. */
  public final @NonNull TextView totalScore;

  /** A view binding reference to the View with id {@code tvAudioTime}. */
  public final @NonNull TextView tvAudioTime;

  /** A view binding reference to the TextView with id {@code userAudioTextAll}. */
  public final @NonNull TextView userAudioTextAll;

  /** A view binding reference to the View with id {@code voiceWaveView}. */
  public final @NonNull LottieAnimationView voiceWaveView;

  /** A view binding reference to the ViewPager2 with id {@code vp_part}. */
  public final @NonNull ViewPager2 vpPart;

  /** A view binding reference to the TextView with id {@code wenben}. */
  public final @NonNull TextView wenben;

  /**
   * Private, so instances come only from bind after every view has been found. Every field is
   * therefore non-null.
   */
  private ActivityPingguBaogao2Binding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull ComposeView composePingTop, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView getPromote, @NonNull ImageView ivAudio, @NonNull LinearLayout llPaly,
      @NonNull LinearLayout llTips, @NonNull LinearLayout llWenben,
      @NonNull IncludeAiPigaiJieguoToolbarBinding mtoolbar,
      @NonNull TabLayout subtitleTablayout, @NonNull TextView totalScore,
      @NonNull TextView tvAudioTime, @NonNull TextView userAudioTextAll,
      @NonNull LottieAnimationView voiceWaveView, @NonNull ViewPager2 vpPart,
      @NonNull TextView wenben) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.composePingTop = composePingTop;
    this.coordinator = coordinator;
    this.getPromote = getPromote;
    this.ivAudio = ivAudio;
    this.llPaly = llPaly;
    this.llTips = llTips;
    this.llWenben = llWenben;
    this.mtoolbar = mtoolbar;
    this.subtitleTablayout = subtitleTablayout;
    this.totalScore = totalScore;
    this.tvAudioTime = tvAudioTime;
    this.userAudioTextAll = userAudioTextAll;
    this.voiceWaveView = voiceWaveView;
    this.vpPart = vpPart;
    this.wenben = wenben;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the root element. The caller
   * must supply layout parameters when adding the view.
   */
  public static @NonNull ActivityPingguBaogao2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityPingguBaogao2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the parent's type.
    // Attaching is left to the step below, so root is always the layout's own FrameLayout and
    // never the parent.
    View root = inflater.inflate(R.layout.activity_pinggu_baogao2, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityPingguBaogao2Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break it still names the view that was not
    // found. Checks run in this order, so when several views are missing only the first is
    // reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.composePingTop;
      ComposeView composePingTop = ViewBindings.findChildViewById(rootView, id);
      if (composePingTop == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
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
      // Only the include's root is checked here. The toolbar binding's own bind then resolves its
      // children and throws from there if one is missing.
      View mtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (mtoolbar == null) {
        break missingId;
      }
      IncludeAiPigaiJieguoToolbarBinding binding_mtoolbar = IncludeAiPigaiJieguoToolbarBinding.bind(mtoolbar);

      id = R.id.subtitleTablayout;
      TabLayout subtitleTablayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTablayout == null) {
        break missingId;
      }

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

      id = R.id.vp_part;
      ViewPager2 vpPart = ViewBindings.findChildViewById(rootView, id);
      if (vpPart == null) {
        break missingId;
      }

      id = R.id.wenben;
      TextView wenben = ViewBindings.findChildViewById(rootView, id);
      if (wenben == null) {
        break missingId;
      }

      // The cast happens only after every child has been found. A root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityPingguBaogao2Binding((FrameLayout) rootView, appbar,
          composePingTop, coordinator, getPromote, ivAudio, llPaly, llTips, llWenben,
          binding_mtoolbar, subtitleTablayout, totalScore, tvAudioTime, userAudioTextAll,
          voiceWaveView, vpPart, wenben);
    }
    // Reached only through a break, so id holds the missing view's resource id. It is resolved to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
