package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvenia.toefl.R;

/**
 * The layout's root is itself the EditText, so rootView and fillBlankEditText always refer to the
 * same object.
 */
public final class FillblankEdittextBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText fillBlankEditText;

  private FillblankEdittextBinding(@NonNull EditText rootView,
      @NonNull EditText fillBlankEditText) {
    this.rootView = rootView;
    this.fillBlankEditText = fillBlankEditText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static FillblankEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillblankEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fillblank_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillblankEdittextBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here instead of failing
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. A root that is not an EditText fails this cast with
    // ClassCastException.
    EditText fillBlankEditText = (EditText) rootView;

    return new FillblankEdittextBinding((EditText) rootView, fillBlankEditText);
  }
}
