/*
 * Wraps the fragment_kouyu_task1 layout: a root LinearLayout and eight required children. Those
 * children are an ImageView, two LinearLayouts, a CardView and four TextViews. Inflating builds
 * the tree from that layout resource and passes its root to bind. bind looks up each id in a fixed
 * order and builds the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

/**
 * The binding only stores references. Timers, recording state and text updates are handled by
 * whatever code owns these views.
 */
public final class FragmentKouyuTask1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final LinearLayout llBottomWork;

  @NonNull
  public final LinearLayout llRecoder;

  /**
   * tvDot is declared as CardView, so the layout must use CardView or a subclass under tv_dot. A
   * TextView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CardView tvDot;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvTaskQuestion;

  @NonNull
  public final TextView tvTimer;

  /**
   * The constructor is private and takes eight children in the same order bind passes them. Adding
   * a view means changing the fields, this signature and bind together.
   */
  private FragmentKouyuTask1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStop,
      @NonNull LinearLayout llBottomWork,
      @NonNull LinearLayout llRecoder,
      @NonNull CardView tvDot,
      @NonNull TextView tvPlaying,
      @NonNull TextView tvRecordTime,
      @NonNull TextView tvTaskQuestion,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.ivStop = ivStop;
    this.llBottomWork = llBottomWork;
    this.llRecoder = llRecoder;
    this.tvDot = tvDot;
    this.tvPlaying = tvPlaying;
    this.tvRecordTime = tvRecordTime;
    this.tvTaskQuestion = tvTaskQuestion;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKouyuTask1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing null for parent means the root's layout_ attributes are dropped and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKouyuTask1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the fragment layout's own root. Any attaching is
    // then done manually, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kouyu_task1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKouyuTask1Binding bind(@NonNull View rootView) {
    // id always tracks the current lookup and is read only after a failed one.
    int id;
    missingId: {
      // Order matters only for reporting: if both iv_stop and tv_timer were missing, iv_stop would
      // be the one named.
      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ll_bottom_work;
      LinearLayout llBottomWork = ViewBindings.findChildViewById(rootView, id);
      if (llBottomWork == null) {
        break missingId;
      }

      id = R.id.ll_recoder;
      LinearLayout llRecoder = ViewBindings.findChildViewById(rootView, id);
      if (llRecoder == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      CardView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tvTaskQuestion;
      TextView tvTaskQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskQuestion == null) {
        break missingId;
      }

      // tv_timer is the eighth and last lookup. Passing this check means the full set of views
      // exists.
      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new FragmentKouyuTask1Binding((LinearLayout) rootView,
          ivStop,
          llBottomWork,
          llRecoder,
          tvDot,
          tvPlaying,
          tvRecordTime,
          tvTaskQuestion,
          tvTimer);
    }
    // The int id is turned back into a readable resource name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
