/*
 * Binds the item_eval_info_list_jy layout, whose LinearLayout root holds four ShapeRelativeLayout
 * containers, four matching text views and two more text views. inflate creates the tree and hands
 * its root to bind. bind resolves the ten children one after another and stores them in final
 * fields. Code that fills the row reaches each container and label through these fields. The same
 * binding can also wrap a view tree that was inflated elsewhere, as long as every id is present
 * below a LinearLayout root.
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
 * Each instance is tied to exactly one inflated row and holds ten child references plus the root,
 * all set once by the private constructor.
 */
public final class ItemEvalInfoListJyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeRelativeLayout llEvalA;

  @NonNull
  public final ShapeRelativeLayout llEvalB;

  @NonNull
  public final ShapeRelativeLayout llEvalC;

  @NonNull
  public final ShapeRelativeLayout llEvalD;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvC;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTips;

  private ItemEvalInfoListJyBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRelativeLayout llEvalA, @NonNull ShapeRelativeLayout llEvalB,
      @NonNull ShapeRelativeLayout llEvalC, @NonNull ShapeRelativeLayout llEvalD,
      @NonNull TextView tvA, @NonNull TextView tvB, @NonNull TextView tvC, @NonNull TextView tvD,
      @NonNull TextView tvNum, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.llEvalA = llEvalA;
    this.llEvalB = llEvalB;
    this.llEvalC = llEvalC;
    this.llEvalD = llEvalD;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvC = tvC;
    this.tvD = tvD;
    this.tvNum = tvNum;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvalInfoListJyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to resolve against, so the
    // caller sizes the row when it adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvalInfoListJyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params; attaching is done by addView below, so
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_eval_info_list_jy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvalInfoListJyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order of the constructor's parameters, and the first null ends the
    // search. If both ll_eval_c and tv_d are absent, only ll_eval_c is reported because tv_d is
    // never searched.
    missingId: {
      id = R.id.ll_eval_a;
      ShapeRelativeLayout llEvalA = ViewBindings.findChildViewById(rootView, id);
      if (llEvalA == null) {
        break missingId;
      }

      id = R.id.ll_eval_b;
      ShapeRelativeLayout llEvalB = ViewBindings.findChildViewById(rootView, id);
      if (llEvalB == null) {
        break missingId;
      }

      id = R.id.ll_eval_c;
      ShapeRelativeLayout llEvalC = ViewBindings.findChildViewById(rootView, id);
      if (llEvalC == null) {
        break missingId;
      }

      id = R.id.ll_eval_d;
      ShapeRelativeLayout llEvalD = ViewBindings.findChildViewById(rootView, id);
      if (llEvalD == null) {
        break missingId;
      }

      // The text views are searched only after all four containers have been found, so a missing
      // container is reported before any missing text view.
      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_c;
      TextView tvC = ViewBindings.findChildViewById(rootView, id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.tv_d;
      TextView tvD = ViewBindings.findChildViewById(rootView, id);
      if (tvD == null) {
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

      // The cast requires a LinearLayout root; it comes after all ten lookups, so an invalid root
      // fails with ClassCastException only when every child exists.
      return new ItemEvalInfoListJyBinding((LinearLayout) rootView, llEvalA, llEvalB, llEvalC,
          llEvalD, tvA, tvB, tvC, tvD, tvNum, tvTips);
    }
    // id still holds the lookup that returned null, and that resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
