/*
 * Binds R.layout.fragment_question_insert_option, a NestedScrollView root with five required
 * children: a RelativeLayout, a RecyclerView and three TextViews. inflate builds the tree and
 * passes its root to bind. bind looks up each child in order and either hands them all to the
 * private constructor or throws, naming the first id not found.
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

/**
 * All five public fields are final and non-null after bind succeeds.
 */
public final class FragmentQuestionInsertOptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout rlQuestion;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvInsertContent;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvRadio;

  /**
   * Private; bind is the only caller and has already null-checked every argument.
   */
  private FragmentQuestionInsertOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout rlQuestion, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvInsertContent, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvRadio) {
    this.rootView = rootView;
    this.rlQuestion = rlQuestion;
    this.rvOptions = rvOptions;
    this.tvInsertContent = tvInsertContent;
    this.tvQuestionContent = tvQuestionContent;
    this.tvRadio = tvRadio;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionInsertOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller gets a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionInsertOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflated root, not the parent, is returned and bound;
    // attaching happens below, and it needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_question_insert_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionInsertOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Example: if rlQuestion, rvOptions and tvInsertContent are found but tvQuestionContent is
    // not, id is R.id.tvQuestionContent at the break and tvRadio is never looked up.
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

      id = R.id.tvInsertContent;
      TextView tvInsertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertContent == null) {
        break missingId;
      }

      id = R.id.tvQuestionContent;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tvRadio;
      TextView tvRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentQuestionInsertOptionBinding((NestedScrollView) rootView, rlQuestion,
          rvOptions, tvInsertContent, tvQuestionContent, tvRadio);
    }
    // The NullPointerException carries the resource name of the missing id, for example
    // R.id.tvRadio when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
