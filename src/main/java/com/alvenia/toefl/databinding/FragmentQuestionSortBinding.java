/*
 * Binds the fragment_question_sort layout to typed fields: a NestedScrollView root plus four
 * required child views, including a RecyclerView. inflate creates the tree from the layout and
 * delegates to bind, and bind can also be called on a tree that already exists. If bind cannot
 * find any required child, it throws instead of building the object, so a returned instance always
 * has all four fields set.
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

public final class FragmentQuestionSortBinding implements ViewBinding {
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

  private FragmentQuestionSortBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentQuestionSortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached anywhere and gets no LayoutParams
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_question_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If several views are absent, only
    // the earliest in this order is reported; for example, rlQuestion is reported ahead of
    // tvNumAnswer.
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

      return new FragmentQuestionSortBinding((NestedScrollView) rootView, rlQuestion, rvOptions,
          tvNumAnswer, tvQuestionContent);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which layout id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
