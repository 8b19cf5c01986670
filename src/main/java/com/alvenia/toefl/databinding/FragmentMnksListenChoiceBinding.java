/*
 * Wraps the fragment_mnks_listen_choice layout: a root LinearLayout with a RecyclerView and five
 * TextViews, all required. inflate builds the tree from that resource and passes the root to bind.
 * bind checks the six ids one after another and returns a complete binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

/**
 * The RecyclerView is only referenced here. Its adapter and layout manager are set elsewhere.
 */
public final class FragmentMnksListenChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSinge;

  @NonNull
  public final TextView tvCommitAnswer;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvQuestionTxt;

  @NonNull
  public final TextView tvYinpin;

  /**
   * The field is named tvquestiontype, all lower case, because it mirrors the id
   * R.id.tvquestiontype exactly.
   */
  @NonNull
  public final TextView tvquestiontype;

  /**
   * The private constructor is reached only from bind, after each of its six view arguments has
   * been checked for null.
   */
  private FragmentMnksListenChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSinge,
      @NonNull TextView tvCommitAnswer,
      @NonNull TextView tvIndex,
      @NonNull TextView tvQuestionTxt,
      @NonNull TextView tvYinpin,
      @NonNull TextView tvquestiontype) {
    this.rootView = rootView;
    this.rvSinge = rvSinge;
    this.tvCommitAnswer = tvCommitAnswer;
    this.tvIndex = tvIndex;
    this.tvQuestionTxt = tvQuestionTxt;
    this.tvYinpin = tvYinpin;
    this.tvquestiontype = tvquestiontype;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMnksListenChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMnksListenChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is this layout's own root and can be cast in bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_mnks_listen_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMnksListenChoiceBinding bind(@NonNull View rootView) {
    // id names the lookup in progress so that the code after the labeled block can report it.
    int id;
    missingId: {
      // rvSinge is looked up first. A null here skips the remaining five lookups.
      id = R.id.rvSinge;
      RecyclerView rvSinge = ViewBindings.findChildViewById(rootView, id);
      if (rvSinge == null) {
        break missingId;
      }

      id = R.id.tv_commit_answer;
      TextView tvCommitAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitAnswer == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_question_txt;
      TextView tvQuestionTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTxt == null) {
        break missingId;
      }

      id = R.id.tv_yinpin;
      TextView tvYinpin = ViewBindings.findChildViewById(rootView, id);
      if (tvYinpin == null) {
        break missingId;
      }

      id = R.id.tvquestiontype;
      TextView tvquestiontype = ViewBindings.findChildViewById(rootView, id);
      if (tvquestiontype == null) {
        break missingId;
      }

      // All six children exist at this point. The cast still fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMnksListenChoiceBinding((LinearLayout) rootView,
          rvSinge,
          tvCommitAnswer,
          tvIndex,
          tvQuestionTxt,
          tvYinpin,
          tvquestiontype);
    }
    // If only tv_yinpin is missing, the four earlier lookups pass, id is R.id.tv_yinpin, and the
    // message ends in id/tv_yinpin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
