package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Typed handle to the views of R.layout.evaluation_card_2. Every field is final and set once in
 * bind, so one instance stays valid for as long as its root view is used.
 */
public final class EvaluationCard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivImageA;

  @NonNull
  public final ShapeableImageView ivImageB;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llA;

  @NonNull
  public final LinearLayout llB;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvFineScheme;

  @NonNull
  public final TextView tvProblemA;

  @NonNull
  public final TextView tvProblemB;

  @NonNull
  public final TextView tvTips;

  /**
   * Declared as plain View, so bind accepts whatever widget type the layout places under
   * R.id.view.
   */
  @NonNull
  public final View view;

  private EvaluationCard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImageA, @NonNull ShapeableImageView ivImageB,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout llA, @NonNull LinearLayout llB, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView tvAnalysis, @NonNull TextView tvFineScheme,
      @NonNull TextView tvProblemA, @NonNull TextView tvProblemB, @NonNull TextView tvTips,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivImageA = ivImageA;
    this.ivImageB = ivImageB;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.llA = llA;
    this.llB = llB;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.tvAnalysis = tvAnalysis;
    this.tvFineScheme = tvFineScheme;
    this.tvProblemA = tvProblemA;
    this.tvProblemB = tvProblemB;
    this.tvTips = tvTips;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationCard2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the inflated root and not the parent. The
    // parent is still used to build the root's layout params, and attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.evaluation_card_2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationCard2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first miss. If several views are absent, only the
    // earliest id is reported.
    missingId: {
      id = R.id.iv_image_a;
      ShapeableImageView ivImageA = ViewBindings.findChildViewById(rootView, id);
      if (ivImageA == null) {
        break missingId;
      }

      id = R.id.iv_image_b;
      ShapeableImageView ivImageB = ViewBindings.findChildViewById(rootView, id);
      if (ivImageB == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_a;
      LinearLayout llA = ViewBindings.findChildViewById(rootView, id);
      if (llA == null) {
        break missingId;
      }

      id = R.id.ll_b;
      LinearLayout llB = ViewBindings.findChildViewById(rootView, id);
      if (llB == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvFineScheme;
      TextView tvFineScheme = ViewBindings.findChildViewById(rootView, id);
      if (tvFineScheme == null) {
        break missingId;
      }

      id = R.id.tv_problem_a;
      TextView tvProblemA = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemA == null) {
        break missingId;
      }

      id = R.id.tv_problem_b;
      TextView tvProblemB = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemB == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, for example
      // when a child view or a view from another layout is bound.
      return new EvaluationCard2Binding((ConstraintLayout) rootView, ivImageA, ivImageB,
          linearLayout, linearLayout2, linearLayout3, linearLayout4, llA, llB, textView3, textView5,
          tvAnalysis, tvFineScheme, tvProblemA, tvProblemB, tvTips, view);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing tips view is
    // reported as a name ending in ":id/tvTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
