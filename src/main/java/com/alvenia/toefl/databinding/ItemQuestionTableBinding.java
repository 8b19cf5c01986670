/*
 * Binds the item_question_table layout, a LinearLayout root holding a RecyclerView, rvInnerOption,
 * and a TextView, tvQuestion. inflate creates the layout and passes it to bind, which looks up
 * both children and then either returns the binding or throws an error naming the missing id.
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

public final class ItemQuestionTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInnerOption;

  @NonNull
  public final TextView tvQuestion;

  private ItemQuestionTableBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvInnerOption, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.rvInnerOption = rvInnerOption;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is attached by hand below, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_question_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionTableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // rvInnerOption is checked before tvQuestion, so when both are absent the error names
    // rvInnerOption and tvQuestion is never looked up.
    missingId: {
      id = R.id.rvInnerOption;
      RecyclerView rvInnerOption = ViewBindings.findChildViewById(rootView, id);
      if (rvInnerOption == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemQuestionTableBinding((LinearLayout) rootView, rvInnerOption, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
