/*
 * Binds the views of the fragment_cankao_fanda layout to typed fields so that callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds sixteen child views by id, stops at the first one that is absent, and otherwise
 * passes them all, with the NestedScrollView root, to the private constructor. Once built, the
 * object only holds these references and does no further work.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alvenia.toefl.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentCankaoFandaBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. Each child view below is a public final field
   * that bind has already checked is non-null.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView fanyi;

  @NonNull
  public final ImageView ivAudioPlayBtn;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ShapeableImageView ivUserHead;

  @NonNull
  public final TextView labelList1;

  @NonNull
  public final LinearLayout llLookFy;

  @NonNull
  public final LinearLayout llLookFy2;

  @NonNull
  public final LinearLayout llPlayMy;

  @NonNull
  public final LinearLayout llTopList;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView sentence;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvOpiton;

  @NonNull
  public final TextView tvOpiton2;

  @NonNull
  public final LottieAnimationView voiceWaveView;

  /**
   * The constructor is private, so instances come only from bind, which guarantees that every
   * argument was found in the same tree. It only stores them.
   */
  private FragmentCankaoFandaBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView fanyi, @NonNull ImageView ivAudioPlayBtn, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIcon2, @NonNull ShapeableImageView ivUserHead,
      @NonNull TextView labelList1, @NonNull LinearLayout llLookFy,
      @NonNull LinearLayout llLookFy2, @NonNull LinearLayout llPlayMy,
      @NonNull LinearLayout llTopList, @NonNull RecyclerView rvTop, @NonNull TextView sentence,
      @NonNull TextView tvAudioTime, @NonNull TextView tvOpiton, @NonNull TextView tvOpiton2,
      @NonNull LottieAnimationView voiceWaveView) {
    this.rootView = rootView;
    this.fanyi = fanyi;
    this.ivAudioPlayBtn = ivAudioPlayBtn;
    this.ivIcon = ivIcon;
    this.ivIcon2 = ivIcon2;
    this.ivUserHead = ivUserHead;
    this.labelList1 = labelList1;
    this.llLookFy = llLookFy;
    this.llLookFy2 = llLookFy2;
    this.llPlayMy = llPlayMy;
    this.llTopList = llTopList;
    this.rvTop = rvTop;
    this.sentence = sentence;
    this.tvAudioTime = tvAudioTime;
    this.tvOpiton = tvOpiton;
    this.tvOpiton2 = tvOpiton2;
    this.voiceWaveView = voiceWaveView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root gets no layout params from a container and
   * stays detached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentCankaoFandaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCankaoFandaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params suited
    // to parent without adding it. Attaching is then done separately below.
    View root = inflater.inflate(R.layout.fragment_cankao_fanda, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This accepts any view whose tree holds all sixteen ids, whether or not it came from inflate.
   * The root itself must be a NestedScrollView, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentCankaoFandaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's id, so the
    // code after the block knows which view was absent. Only a full pass through the block returns
    // a binding.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if ivIcon2 were
      // absent, the three views before it would be found, id would hold R.id.ivIcon2, and no later
      // id would be checked.
      id = R.id.fanyi;
      // findChildViewById searches only the views below rootView, so an id placed on the root
      // itself would not match here.
      TextView fanyi = ViewBindings.findChildViewById(rootView, id);
      if (fanyi == null) {
        break missingId;
      }

      id = R.id.ivAudioPlayBtn;
      ImageView ivAudioPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayBtn == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      ShapeableImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.labelList1;
      TextView labelList1 = ViewBindings.findChildViewById(rootView, id);
      if (labelList1 == null) {
        break missingId;
      }

      id = R.id.ll_look_fy;
      LinearLayout llLookFy = ViewBindings.findChildViewById(rootView, id);
      if (llLookFy == null) {
        break missingId;
      }

      id = R.id.ll_look_fy2;
      LinearLayout llLookFy2 = ViewBindings.findChildViewById(rootView, id);
      if (llLookFy2 == null) {
        break missingId;
      }

      id = R.id.ll_play_my;
      LinearLayout llPlayMy = ViewBindings.findChildViewById(rootView, id);
      if (llPlayMy == null) {
        break missingId;
      }

      id = R.id.ll_top_list;
      LinearLayout llTopList = ViewBindings.findChildViewById(rootView, id);
      if (llTopList == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.sentence;
      TextView sentence = ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_opiton;
      TextView tvOpiton = ViewBindings.findChildViewById(rootView, id);
      if (tvOpiton == null) {
        break missingId;
      }

      id = R.id.tv_opiton2;
      TextView tvOpiton2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOpiton2 == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      LottieAnimationView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new FragmentCankaoFandaBinding((NestedScrollView) rootView, fanyi, ivAudioPlayBtn,
          ivIcon, ivIcon2, ivUserHead, labelList1, llLookFy, llLookFy2, llPlayMy, llTopList, rvTop,
          sentence, tvAudioTime, tvOpiton, tvOpiton2, voiceWaveView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout id instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and both inflate overloads need no try block,
    // and an incomplete layout fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
