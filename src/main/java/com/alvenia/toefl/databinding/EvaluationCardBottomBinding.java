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

/**
 * Typed handle to the four child views of R.layout.evaluation_card_bottom, held under a
 * LinearLayout root.
 */
public final class EvaluationCardBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvPlanA;

  @NonNull
  public final TextView tvPlanB;

  @NonNull
  public final View view;

  private EvaluationCardBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView3, @NonNull TextView tvPlanA, @NonNull TextView tvPlanB,
      @NonNull View view) {
    this.rootView = rootView;
    this.textView3 = textView3;
    this.tvPlanA = tvPlanA;
    this.tvPlanB = tvPlanB;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationCardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationCardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root instead of the parent. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.evaluation_card_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationCardBottomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Checked in the order textView3, tvPlanA, tvPlanB, view. The first null ends the block, so
    // only that id is named.
    missingId: {
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvPlanA;
      TextView tvPlanA = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanA == null) {
        break missingId;
      }

      id = R.id.tvPlanB;
      TextView tvPlanB = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanB == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed in is not a LinearLayout.
      return new EvaluationCardBottomBinding((LinearLayout) rootView, textView3, tvPlanA, tvPlanB,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
