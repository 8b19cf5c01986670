/*
 * Inflates or wraps the activity_question_record layout, whose four required children are all
 * included sub-layouts, each wrapped in its own binding class. bind looks up each include by id in
 * a fixed order, stops at the first absent one and throws a NullPointerException naming it.
 * Otherwise it builds the instance from the four nested bindings. Both inflate overloads end in
 * bind, so inflating a new view and binding an existing one run the same checks. The root must be
 * a LinearLayout for the final cast to succeed.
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

/** A view binding class for the {@code activity_question_record.xml} layout file. */
public final class ActivityQuestionRecordBinding implements ViewBinding {
  /** The root view. */
  private final @NonNull LinearLayout rootView;

  /** A view binding reference to the include layout with id {@code ll_question}. */
  public final @NonNull IncludeQuestionBinding llQuestion;

  /** A view binding reference to the include layout with id {@code ll_question_record}. */
  public final @NonNull IncludeQuestionRecordBinding llQuestionRecord;

  /** A view binding reference to the include layout with id {@code ll_question_record_save}. */
  public final @NonNull IncludeQuestionRecordSaveBinding llQuestionRecordSave;

  /** A view binding reference to the include layout with id {@code question_record_toolbar}. */
  public final @NonNull IncludeToolbarBinding questionRecordToolbar;

  /**
   * Takes nested bindings that are already bound; only bind calls it.
   */
  private ActivityQuestionRecordBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionBinding llQuestion,
      @NonNull IncludeQuestionRecordBinding llQuestionRecord,
      @NonNull IncludeQuestionRecordSaveBinding llQuestionRecordSave,
      @NonNull IncludeToolbarBinding questionRecordToolbar) {
    this.rootView = rootView;
    this.llQuestion = llQuestion;
    this.llQuestionRecord = llQuestionRecord;
    this.llQuestionRecordSave = llQuestionRecordSave;
    this.questionRecordToolbar = questionRecordToolbar;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityQuestionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is not attached to any view.
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityQuestionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the XML root's layout params are resolved against it, while
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_question_record, parent, false);
    // attachToParent true with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityQuestionRecordBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error after the labeled block can name the id that failed.
    int id;
    missingId: {
      id = R.id.ll_question;
      View llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }
      // The nested bind runs only after the include is found; if that include lacks its own
      // children, its exception surfaces before later ids here are checked.
      IncludeQuestionBinding binding_llQuestion = IncludeQuestionBinding.bind(llQuestion);

      id = R.id.ll_question_record;
      View llQuestionRecord = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionRecord == null) {
        break missingId;
      }
      IncludeQuestionRecordBinding binding_llQuestionRecord = IncludeQuestionRecordBinding.bind(llQuestionRecord);

      id = R.id.ll_question_record_save;
      View llQuestionRecordSave = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionRecordSave == null) {
        break missingId;
      }
      IncludeQuestionRecordSaveBinding binding_llQuestionRecordSave = IncludeQuestionRecordSaveBinding.bind(llQuestionRecordSave);

      id = R.id.question_record_toolbar;
      View questionRecordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (questionRecordToolbar == null) {
        break missingId;
      }
      // The toolbar include is checked last, so if an earlier include is also absent, that earlier
      // one is the one reported.
      IncludeToolbarBinding binding_questionRecordToolbar = IncludeToolbarBinding.bind(questionRecordToolbar);

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new ActivityQuestionRecordBinding((LinearLayout) rootView, binding_llQuestion,
          binding_llQuestionRecord, binding_llQuestionRecordSave, binding_questionRecordToolbar);
    }
    // Converts the failing integer id to its resource name so the message identifies the missing
    // include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
