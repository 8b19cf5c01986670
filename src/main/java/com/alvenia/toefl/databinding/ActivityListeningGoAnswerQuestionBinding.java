/*
 * Binds the activity_listening_go_answer_question layout, a LinearLayout root containing three
 * included sections and a TextView. bind looks up answer_listening, listeningAnswerQuestionToolbar
 * and titleLayout, and wraps them in IncludeListeningBinding, IncludeToolbarBinding and
 * IncludeTitleBinding respectively. It then finds tvAnswerQuestion. The first id not found is
 * reported in a NullPointerException; otherwise the four results go into the private constructor.
 * The inflate overloads only create the view tree and hand it to bind.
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

import com.alvenia.toefl.R;

public final class ActivityListeningGoAnswerQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the answer_listening view, the same type that ActivityListeningBinding
   * uses for its ll_listening section.
   */
  @NonNull
  public final IncludeListeningBinding answerListening;

  @NonNull
  public final IncludeToolbarBinding listeningAnswerQuestionToolbar;

  @NonNull
  public final IncludeTitleBinding titleLayout;

  @NonNull
  public final TextView tvAnswerQuestion;

  /**
   * Private. bind is its only caller and passes the nested bindings, not the raw included views.
   */
  private ActivityListeningGoAnswerQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeListeningBinding answerListening,
      @NonNull IncludeToolbarBinding listeningAnswerQuestionToolbar,
      @NonNull IncludeTitleBinding titleLayout,
      @NonNull TextView tvAnswerQuestion) {
    this.rootView = rootView;
    this.answerListening = answerListening;
    this.listeningAnswerQuestionToolbar = listeningAnswerQuestionToolbar;
    this.titleLayout = titleLayout;
    this.tvAnswerQuestion = tvAnswerQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListeningGoAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListeningGoAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_listening_go_answer_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListeningGoAnswerQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Three of the four lookups feed a nested bind call before the next lookup runs. So this order
    // is also the order in which those nested bindings are created.
    missingId: {
      id = R.id.answer_listening;
      View answerListening = ViewBindings.findChildViewById(rootView, id);
      if (answerListening == null) {
        break missingId;
      }
      IncludeListeningBinding binding_answerListening = IncludeListeningBinding.bind(answerListening);

      id = R.id.listeningAnswerQuestionToolbar;
      View listeningAnswerQuestionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (listeningAnswerQuestionToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_listeningAnswerQuestionToolbar = IncludeToolbarBinding.bind(listeningAnswerQuestionToolbar);

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title section is bound the same way as the other includes. The null check above
      // catches a missing titleLayout before this call.
      IncludeTitleBinding binding_titleLayout = IncludeTitleBinding.bind(titleLayout);

      id = R.id.tvAnswerQuestion;
      TextView tvAnswerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerQuestion == null) {
        break missingId;
      }

      return new ActivityListeningGoAnswerQuestionBinding((LinearLayout) rootView,
          binding_answerListening,
          binding_listeningAnswerQuestionToolbar,
          binding_titleLayout,
          tvAnswerQuestion);
    }
    // For example, if the three includes exist but tvAnswerQuestion does not, id equals
    // tvAnswerQuestion and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
