/*
 * Binds the layout evaluation_card_1, resolving thirteen views under a ConstraintLayout root:
 * seven TextViews, one LinearLayout and five plain Views. inflate creates the tree and passes the
 * root to bind. bind tries each id in a fixed order, from err_Number through view5, and builds an
 * instance only once all thirteen are found. Otherwise it throws a NullPointerException carrying
 * the resource name of the first absent id. The private constructor is reached only from bind, so
 * each public field is set once and is non-null.
 */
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

/**
 * A view binding class for the layout file evaluation_card_1.xml.
 */
@SuppressWarnings("unused")
public final class EvaluationCard1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errNumber;

  @NonNull
  public final LinearLayout llEvaluaInfo;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView rightNumber;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * view through view5 are typed as plain View, so bind accepts any widget carrying these ids
   * without a narrowing cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Thirteen views plus the root are passed by position, so the argument order in bind must match
   * this parameter list; several parameters share the TextView or View type, and a swap between
   * them would still compile.
   */
  private EvaluationCard1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView errNumber,
      @NonNull LinearLayout llEvaluaInfo, @NonNull TextView questionNumber,
      @NonNull TextView rightNumber, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull View view,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.errNumber = errNumber;
    this.llEvaluaInfo = llEvaluaInfo;
    this.questionNumber = questionNumber;
    this.rightNumber = rightNumber;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationCard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ConstraintLayout root, not parent; the later addView attaches
    // it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.evaluation_card_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationCard1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, and the order decides which id is named when more than one
      // is missing.
      id = R.id.err_Number;
      TextView errNumber = ViewBindings.findChildViewById(rootView, id);
      if (errNumber == null) {
        break missingId;
      }

      // The generic return is cast to LinearLayout by this assignment; a view with id
      // ll_evalua_info of another type throws ClassCastException here.
      id = R.id.ll_evalua_info;
      LinearLayout llEvaluaInfo = ViewBindings.findChildViewById(rootView, id);
      if (llEvaluaInfo == null) {
        break missingId;
      }

      id = R.id.question_Number;
      TextView questionNumber = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.right_Number;
      TextView rightNumber = ViewBindings.findChildViewById(rootView, id);
      if (rightNumber == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // All thirteen lookups passed; the cast requires the tree's top view to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new EvaluationCard1Binding((ConstraintLayout) rootView, errNumber, llEvaluaInfo,
          questionNumber, rightNumber, textView3, textView4, textView6, textView7, view, view2,
          view3, view4, view5);
    }
    // Example: with err_Number and ll_evalua_info present but question_Number and view5 absent, id
    // was last set to R.id.question_Number, so only that name appears; view5 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
