/*
 * Holds typed references to the children of the learning_density layout under a LinearLayout root.
 * bind finds four required children by id in order and passes them to the private constructor. A
 * missing child leads to a NullPointerException naming its resource id, so no partially bound
 * instance is returned.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class LearningDensityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llTips;

  /**
   * The binding only finds the RecyclerView; it attaches no adapter or layout manager, so the list
   * shows no items until those are set on this field.
   */
  @NonNull
  public final RecyclerView rvLearning;

  @NonNull
  public final TextView tvMonthTip;

  private LearningDensityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTips,
      @NonNull LinearLayout llTips, @NonNull RecyclerView rvLearning, @NonNull TextView tvMonthTip) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.llTips = llTips;
    this.rvLearning = rvLearning;
    this.tvMonthTip = tvMonthTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningDensityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningDensityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learning_density, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningDensityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids here mix camelCase (ivTips, llTips) and snake_case (rv_learning, tv_month_tip);
      // each constant must match the layout's id exactly.
      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.llTips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.rv_learning;
      RecyclerView rvLearning = ViewBindings.findChildViewById(rootView, id);
      if (rvLearning == null) {
        break missingId;
      }

      id = R.id.tv_month_tip;
      TextView tvMonthTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTip == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new LearningDensityBinding((LinearLayout) rootView, ivTips, llTips, rvLearning,
          tvMonthTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
