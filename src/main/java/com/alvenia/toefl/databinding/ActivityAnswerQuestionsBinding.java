/*
 * Binds the activity_answer_questions layout: a LinearLayout root holding two LinearLayouts, two
 * ShapeTextViews, a TextView and a ViewPager2. The static inflate methods create the view tree and
 * pass it to bind. bind finds each of the six ids in a fixed order and builds the binding, or
 * throws a NullPointerException carrying the resource name of the first id it cannot find.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityAnswerQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAudioPlay;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final ShapeTextView nextProblem;

  @NonNull
  public final ShapeTextView submit;

  @NonNull
  public final TextView toolbarRight;

  @NonNull
  public final ViewPager2 vpQuestions;

  /**
   * Private, so instances come only from bind, which has already checked that no view is null.
   */
  private ActivityAnswerQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAudioPlay,
      @NonNull LinearLayout llToobarBack,
      @NonNull ShapeTextView nextProblem,
      @NonNull ShapeTextView submit,
      @NonNull TextView toolbarRight,
      @NonNull ViewPager2 vpQuestions) {
    this.rootView = rootView;
    this.llAudioPlay = llAudioPlay;
    this.llToobarBack = llToobarBack;
    this.nextProblem = nextProblem;
    this.submit = submit;
    this.toolbarRight = toolbarRight;
    this.vpQuestions = vpQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params only. Attaching is done by the addView below, which fails
    // when parent is null.
    View root = inflater.inflate(R.layout.activity_answer_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the single throw below, so the
    // return is reached only when all six views were found.
    missingId: {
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

      id = R.id.toolbar_right;
      TextView toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.vpQuestions;
      ViewPager2 vpQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vpQuestions == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityAnswerQuestionsBinding((LinearLayout) rootView,
          llAudioPlay,
          llToobarBack,
          nextProblem,
          submit,
          toolbarRight,
          vpQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later ids are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
