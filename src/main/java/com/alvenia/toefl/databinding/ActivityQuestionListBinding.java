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
import com.hjq.shape.view.ShapeTextView;

/** A view binding class for the {@code activity_question_list.xml} layout file. */
public final class ActivityQuestionListBinding implements ViewBinding {
  /** The root view. */
  private final @NonNull LinearLayout rootView;

  /** A view binding reference to the View with id {@code ivMyBackImg}. */
  public final @NonNull ImageView ivMyBackImg;

  /** A view binding reference to the View with id {@code llAudioPlay}. */
  public final @NonNull LinearLayout llAudioPlay;

  /** A view binding reference to the View with id {@code llToobarBack}. */
  public final @NonNull LinearLayout llToobarBack;

  /** A view binding reference to the View with id {@code next_problem}. */
  public final @NonNull ShapeTextView nextProblem;

  /** A view binding reference to the View with id {@code submit}. */
  public final @NonNull ShapeTextView submit;

  /** A view binding reference to the Toolbar with id {@code toolbar}. */
  public final @NonNull Toolbar toolbar;

  /** A view binding reference to the View with id {@code toolbar_right}. */
  public final @NonNull TextView toolbarRight;

  /** A view binding reference to the View with id {@code toolbar_title}. */
  public final @NonNull TextView toolbarTitle;

  /** A view binding reference to the View with id {@code vpQuestions}. */
  public final @NonNull ViewPager2 vpQuestions;

  /**
   * Private so that only bind constructs this, after all nine views have been found non-null.
   */
  private ActivityQuestionListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llAudioPlay,
      @NonNull LinearLayout llToobarBack, @NonNull ShapeTextView nextProblem,
      @NonNull ShapeTextView submit, @NonNull Toolbar toolbar, @NonNull TextView toolbarRight,
      @NonNull TextView toolbarTitle, @NonNull ViewPager2 vpQuestions) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llAudioPlay = llAudioPlay;
    this.llToobarBack = llToobarBack;
    this.nextProblem = nextProblem;
    this.submit = submit;
    this.toolbar = toolbar;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
    this.vpQuestions = vpQuestions;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so LayoutInflater ignores the root element's layout_ attributes until the
   * caller adds the view somewhere.
   */
  public static @NonNull ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to type the root's layout parameters. Attaching is done separately, so
    // the returned root is this layout's LinearLayout, never the parent.
    View root = inflater.inflate(R.layout.activity_question_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityQuestionListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break it names the first view not found.
    // Views are checked in this order and only the first missing one is reported.
    missingId: {
      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.llAudioPlay;
      LinearLayout llAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAudioPlay == null) {
        break missingId;
      }

      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      id = R.id.next_problem;
      ShapeTextView nextProblem = ViewBindings.findChildViewById(rootView, id);
      if (nextProblem == null) {
        break missingId;
      }

      id = R.id.submit;
      ShapeTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The found view is assigned to the androidx Toolbar type, so the layout must use that class
      // for this id.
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

      // The LinearLayout cast happens only once every child has been found. A different root type
      // throws ClassCastException instead of the missing-view error.
      return new ActivityQuestionListBinding((LinearLayout) rootView, ivMyBackImg, llAudioPlay,
          llToobarBack, nextProblem, submit, toolbar, toolbarRight, toolbarTitle, vpQuestions);
    }
    // Reached only by a break, so id identifies the missing view and is resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
