/*
 * Gives typed access to the twelve required children of layout activity_evaluation: a Toolbar with
 * two TextViews, seven LinearLayouts, an ImageView and a ViewPager2. inflate builds the tree and
 * passes its root to bind. bind looks each child up by ID in a fixed order and throws on the first
 * one absent, so a returned instance never holds a null field. The root stays private and is
 * reached through getRoot, typed as LinearLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;

public final class ActivityEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llAudioPlay;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llNocanPrevious;

  @NonNull
  public final LinearLayout llPreNext;

  @NonNull
  public final LinearLayout llPrevious;

  @NonNull
  public final LinearLayout llReturnCard;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarRight;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 vpQuestions;

  /**
   * Private, so bind is the only route to an instance and its checks cannot be skipped; the
   * constructor only stores references.
   */
  private ActivityEvaluationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMyBackImg,
      @NonNull LinearLayout llAudioPlay, @NonNull LinearLayout llNext,
      @NonNull LinearLayout llNocanPrevious, @NonNull LinearLayout llPreNext,
      @NonNull LinearLayout llPrevious, @NonNull LinearLayout llReturnCard,
      @NonNull LinearLayout llToobarBack, @NonNull Toolbar toolbar, @NonNull TextView toolbarRight,
      @NonNull TextView toolbarTitle, @NonNull ViewPager2 vpQuestions) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llAudioPlay = llAudioPlay;
    this.llNext = llNext;
    this.llNocanPrevious = llNocanPrevious;
    this.llPreNext = llPreNext;
    this.llPrevious = llPrevious;
    this.llReturnCard = llReturnCard;
    this.llToobarBack = llToobarBack;
    this.toolbar = toolbar;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
    this.vpQuestions = vpQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps bind working on the layout root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_evaluation, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names the view in the error.
    int id;
    missingId: {
      id = R.id.ivMyBackImg;
      // findChildViewById is generic, so this assignment casts; a view with this ID but another
      // class throws ClassCastException instead of taking the missing-view path.
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.llAudioPlay;
      LinearLayout llAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAudioPlay == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.ll_nocan_previous;
      LinearLayout llNocanPrevious = ViewBindings.findChildViewById(rootView, id);
      if (llNocanPrevious == null) {
        break missingId;
      }

      id = R.id.ll_pre_next;
      LinearLayout llPreNext = ViewBindings.findChildViewById(rootView, id);
      if (llPreNext == null) {
        break missingId;
      }

      id = R.id.ll_previous;
      LinearLayout llPrevious = ViewBindings.findChildViewById(rootView, id);
      if (llPrevious == null) {
        break missingId;
      }

      id = R.id.llReturnCard;
      LinearLayout llReturnCard = ViewBindings.findChildViewById(rootView, id);
      if (llReturnCard == null) {
        break missingId;
      }

      // Lookups run in declaration order. If llToobarBack were the first absent view, id would
      // still hold its ID at the break and the toolbar, title and pager lookups would never run.
      // Only llToobarBack would be named, even if those were absent too.
      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      // The field type is the androidx.appcompat Toolbar, so the layout must use that class for
      // this ID or the cast fails.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_right;
      TextView toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.vpQuestions;
      ViewPager2 vpQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vpQuestions == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type fails the cast.
      return new ActivityEvaluationBinding((LinearLayout) rootView, ivMyBackImg, llAudioPlay, llNext,
          llNocanPrevious, llPreNext, llPrevious, llReturnCard, llToobarBack, toolbar, toolbarRight,
          toolbarTitle, vpQuestions);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.alvenia.toefl:id/vpQuestions.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as a NullPointerException with no cause attached, not as a resource
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
