/*
 * Holds typed references to the views of the fragment_question_option layout: a NestedScrollView
 * root and five required child views. Callers get an instance from inflate, which builds the tree
 * from the layout and hands its root to bind, or they call bind on a tree inflated elsewhere. bind
 * looks up each required child by id and either returns a complete instance or throws, so no
 * public field of an instance is ever null.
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

public final class FragmentQuestionOptionBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvRadio;

  /**
   * Private, so bind is the only way to get an instance and the non-null guarantee on the fields
   * holds.
   */
  private FragmentQuestionOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout rlQuestion, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvNumAnswer, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvRadio) {
    this.rootView = rootView;
    this.rlQuestion = rlQuestion;
    this.rvOptions = rvOptions;
    this.tvNumAnswer = tvNumAnswer;
    this.tvQuestionContent = tvQuestionContent;
    this.tvRadio = tvRadio;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams from parent
    // without attaching the root. Attaching happens on the next line, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_question_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first view not
    // found. For example, if rlQuestion is found but rvOptions is not, the exception names the
    // rvOptions id.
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

      id = R.id.tvRadio;
      TextView tvRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio == null) {
        break missingId;
      }

      // If the root of the supplied tree is not a NestedScrollView, this cast throws
      // ClassCastException after all five children were found.
      return new FragmentQuestionOptionBinding((NestedScrollView) rootView, rlQuestion, rvOptions,
          tvNumAnswer, tvQuestionContent, tvRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
