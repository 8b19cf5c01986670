/*
 * Wraps the fragment_model_essay_layout view tree and gives typed, non-null access to its root
 * LinearLayout and its three child views. Callers either inflate a fresh tree through one of the
 * two inflate overloads or pass an existing tree to bind. Both paths end in bind, which finds
 * every child by id before the private constructor runs, so a returned instance never holds an
 * absent view.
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

public final class FragmentModelEssayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStatement;

  @NonNull
  public final TextView tvmodelEssay;

  @NonNull
  public final TextView tvstatement;

  private FragmentModelEssayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStatement,
      @NonNull TextView tvmodelEssay,
      @NonNull TextView tvstatement) {
    this.rootView = rootView;
    this.llStatement = llStatement;
    this.tvmodelEssay = tvmodelEssay;
    this.tvstatement = tvstatement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModelEssayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModelEssayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater can use parent only to build layout
    // params; attaching happens separately below, and a null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_model_essay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelEssayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the first absent view;
    // for example, if ll_statement exists but tvmodelEssay does not, the exception message ends in
    // the resource name of tvmodelEssay, such as package:id/tvmodelEssay.
    missingId: {
      id = R.id.ll_statement;
      LinearLayout llStatement = ViewBindings.findChildViewById(rootView, id);
      if (llStatement == null) {
        break missingId;
      }

      id = R.id.tvmodelEssay;
      TextView tvmodelEssay = ViewBindings.findChildViewById(rootView, id);
      if (tvmodelEssay == null) {
        break missingId;
      }

      id = R.id.tvstatement;
      TextView tvstatement = ViewBindings.findChildViewById(rootView, id);
      if (tvstatement == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view message.
      return new FragmentModelEssayLayoutBinding((LinearLayout) rootView,
          llStatement,
          tvmodelEssay,
          tvstatement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
