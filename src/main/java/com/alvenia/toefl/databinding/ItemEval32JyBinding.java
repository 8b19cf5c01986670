/*
 * Binds the item_eval_32_jy layout: one ShapeRelativeLayout container and three text views under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up each child in a fixed
 * order and builds the binding only when all four are present. Otherwise it throws a
 * NullPointerException that names the first missing id.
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
import com.hjq.shape.layout.ShapeRelativeLayout;

/**
 * Every public field is final and is set once in the private constructor, so a binding always
 * refers to the views it was created with.
 */
public final class ItemEval32JyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeRelativeLayout llEvalA;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTips;

  private ItemEval32JyBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRelativeLayout llEvalA, @NonNull TextView tvA, @NonNull TextView tvNum,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.llEvalA = llEvalA;
    this.tvA = tvA;
    this.tvNum = tvNum;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEval32JyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEval32JyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the returned root is the inflated
    // row itself, not the parent. A true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_eval_32_jy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEval32JyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findChildViewById searches only the views below rootView, not rootView itself, so each id
    // must belong to a descendant of the root.
    missingId: {
      id = R.id.ll_eval_a;
      ShapeRelativeLayout llEvalA = ViewBindings.findChildViewById(rootView, id);
      if (llEvalA == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ItemEval32JyBinding((LinearLayout) rootView, llEvalA, tvA, tvNum, tvTips);
    }
    // getResourceName turns the numeric id left by the failed lookup back into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
