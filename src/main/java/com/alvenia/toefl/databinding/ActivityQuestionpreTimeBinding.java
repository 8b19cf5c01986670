/*
 * Holds typed references to the views of the activity_questionpre_time layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which finds five required children by id,
 * wraps the three included sections in their own binding types, and throws if any child is absent.
 * The resulting object only stores those references and keeps no other state.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityQuestionpreTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeQuestionBinding llQuestion;

  @NonNull
  public final IncludeReadingTimeBinding llQuestionpreadingTime;

  @NonNull
  public final IncludeToolbarBinding questionPretimeToolbar;

  @NonNull
  public final ShapeTextView shPreviousstep;

  @NonNull
  public final ShapeTextView shRecording;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivityQuestionpreTimeBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionBinding llQuestion,
      @NonNull IncludeReadingTimeBinding llQuestionpreadingTime,
      @NonNull IncludeToolbarBinding questionPretimeToolbar,
      @NonNull ShapeTextView shPreviousstep, @NonNull ShapeTextView shRecording) {
    this.rootView = rootView;
    this.llQuestion = llQuestion;
    this.llQuestionpreadingTime = llQuestionpreadingTime;
    this.questionPretimeToolbar = questionPretimeToolbar;
    this.shPreviousstep = shPreviousstep;
    this.shRecording = shRecording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionpreTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is inflated without parent layout
    // parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionpreTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout parameters, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_questionpre_time, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionpreTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first missing view; the return inside the block means the lines after it run only
    // on that break.
    missingId: {
      id = R.id.ll_question;
      View llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }
      IncludeQuestionBinding binding_llQuestion = IncludeQuestionBinding.bind(llQuestion);

      id = R.id.ll_questionpreading_time;
      View llQuestionpreadingTime = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionpreadingTime == null) {
        break missingId;
      }
      IncludeReadingTimeBinding binding_llQuestionpreadingTime = IncludeReadingTimeBinding.bind(llQuestionpreadingTime);

      id = R.id.question_pretime_toolbar;
      View questionPretimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (questionPretimeToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_questionPretimeToolbar = IncludeToolbarBinding.bind(questionPretimeToolbar);

      id = R.id.sh_previousstep;
      ShapeTextView shPreviousstep = ViewBindings.findChildViewById(rootView, id);
      if (shPreviousstep == null) {
        break missingId;
      }

      id = R.id.sh_recording;
      ShapeTextView shRecording = ViewBindings.findChildViewById(rootView, id);
      if (shRecording == null) {
        break missingId;
      }

      return new ActivityQuestionpreTimeBinding((LinearLayout) rootView, binding_llQuestion,
          binding_llQuestionpreadingTime, binding_questionPretimeToolbar, shPreviousstep,
          shRecording);
    }
    // getResourceName gives the readable resource name for the id, so a missing sh_recording is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
