/*
 * Wraps the item_question_option layout, whose root is itself a TextView, so one view is exposed
 * twice: through getRoot and as tvQuestionContent.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvenia.toefl.R;

public final class ItemQuestionOptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvQuestionContent;

  private ItemQuestionOptionBinding(@NonNull TextView rootView,
      @NonNull TextView tvQuestionContent) {
    this.rootView = rootView;
    this.tvQuestionContent = tvQuestionContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionOptionBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail here, so this explicit check is the only
    // validation, and a null root fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and tvQuestionContent are the same object; the cast throws ClassCastException if
    // the layout root is not a TextView.
    TextView tvQuestionContent = (TextView) rootView;

    return new ItemQuestionOptionBinding((TextView) rootView, tvQuestionContent);
  }
}
