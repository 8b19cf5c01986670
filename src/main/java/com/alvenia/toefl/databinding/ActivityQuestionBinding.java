/*
 * Inflates or wraps the activity_question layout and resolves five required views by id: three
 * included sub-layouts and two ShapeTextView controls. Each included sub-layout is wrapped in its
 * own binding through that binding's bind method. Both inflate overloads end in bind, so every
 * path performs the same lookups in the same order. bind stops at the first id it cannot find and
 * throws a NullPointerException naming that id's resource, so a constructed instance never holds a
 * null reference. The root is cast to LinearLayout, so the layout's top element must be one.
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

/** A view binding class for the {@code activity_question.xml} layout file. */
public final class ActivityQuestionBinding implements ViewBinding {
  /** The root view. */
  private final @NonNull LinearLayout rootView;

  /** A view binding reference to the include layout with id {@code ll_paly_dynamic}. */
  public final @NonNull IncludePalyDynamicBinding llPalyDynamic;

  /** A view binding reference to the include layout with id {@code ll_question}. */
  public final @NonNull IncludeQuestionBinding llQuestion;

  /** A view binding reference to the include layout with id {@code question_toolbar}. */
  public final @NonNull IncludeToolbarBinding questionToolbar;

  /** A view binding reference to the View with id {@code sh_previousstep}. */
  public final @NonNull ShapeTextView shPreviousstep;

  /** A view binding reference to the View with id {@code sh_recording}. */
  public final @NonNull ShapeTextView shRecording;

  /**
   * Private so instances come only from bind, and only after every lookup has succeeded.
   */
  private ActivityQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull IncludePalyDynamicBinding llPalyDynamic,
      @NonNull IncludeQuestionBinding llQuestion,
      @NonNull IncludeToolbarBinding questionToolbar,
      @NonNull ShapeTextView shPreviousstep, @NonNull ShapeTextView shRecording) {
    this.rootView = rootView;
    this.llPalyDynamic = llPalyDynamic;
    this.llQuestion = llQuestion;
    this.questionToolbar = questionToolbar;
    this.shPreviousstep = shPreviousstep;
    this.shRecording = shRecording;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root is detached and can be given to something like
   * setContentView.
   */
  public static @NonNull ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent; it is then added by hand below.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    // If attachToParent is true, parent must be non-null or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityQuestionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the missing view, which
    // the error message reports.
    int id;
    missingId: {
      id = R.id.ll_paly_dynamic;
      View llPalyDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llPalyDynamic == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then handed to the nested binding, which
      // resolves its own children and throws by itself if they are missing.
      IncludePalyDynamicBinding binding_llPalyDynamic = IncludePalyDynamicBinding.bind(llPalyDynamic);

      id = R.id.ll_question;
      View llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }
      IncludeQuestionBinding binding_llQuestion = IncludeQuestionBinding.bind(llQuestion);

      id = R.id.question_toolbar;
      View questionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (questionToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_questionToolbar = IncludeToolbarBinding.bind(questionToolbar);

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

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new ActivityQuestionBinding((LinearLayout) rootView, binding_llPalyDynamic,
          binding_llQuestion, binding_questionToolbar, shPreviousstep, shRecording);
    }
    // getResourceName turns the failing integer id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
