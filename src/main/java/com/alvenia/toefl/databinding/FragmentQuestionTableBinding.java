/*
 * Gives typed access to the fragment_question_table layout, whose root must be a NestedScrollView
 * holding four required children found by id. Instances come only from bind, which is reached
 * either directly with an inflated tree or through inflate, which inflates fragment_question_table
 * first. bind either fills every field or throws, so code holding an instance can use its fields
 * without null checks.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentQuestionTableBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout rlQuestion;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvNumAnswer;

  @NonNull
  public final TextView tvQuestionContent;

  /**
   * Arguments are positional and two of them share the TextView type. Swapping tvNumAnswer and
   * tvQuestionContent in the call in bind would still compile but would bind the wrong views.
   */
  private FragmentQuestionTableBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout rlQuestion, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvNumAnswer, @NonNull TextView tvQuestionContent) {
    this.rootView = rootView;
    this.rlQuestion = rlQuestion;
    this.rvOptions = rvOptions;
    this.tvNumAnswer = tvNumAnswer;
    this.tvQuestionContent = tvQuestionContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because attachment is done by
    // addView below. parent is still passed so the LayoutParams fit it.
    View root = inflater.inflate(R.layout.fragment_question_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rlQuestion;
      RelativeLayout rlQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvNumAnswer;
      TextView tvNumAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestionContent;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      // If the inflated root is some other view type, this cast throws ClassCastException even
      // though all children were found.
      return new FragmentQuestionTableBinding((NestedScrollView) rootView, rlQuestion, rvOptions,
          tvNumAnswer, tvQuestionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
