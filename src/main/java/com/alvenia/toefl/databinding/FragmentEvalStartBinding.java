/*
 * Binds the evaluation start fragment layout: a LinearLayout root with three required TextViews.
 * Both inflate overloads funnel into bind. bind looks up the three views in a fixed order and
 * either returns a binding holding all of them or throws an exception naming the first absent ID.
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

public final class FragmentEvalStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPartTip;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTestType;

  private FragmentEvalStartBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPartTip,
      @NonNull TextView tvStart, @NonNull TextView tvTestType) {
    this.rootView = rootView;
    this.tvPartTip = tvPartTip;
    this.tvStart = tvStart;
    this.tvTestType = tvTestType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvalStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvalStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. A true attachToParent adds the root by hand
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_eval_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvalStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run tv_part_tip, tv_start, tv_test_type. If tv_start is missing, id still holds
    // R.id.tv_start when the break leaves the block, so the message names it even if tv_test_type
    // is missing too.
    missingId: {
      id = R.id.tv_part_tip;
      TextView tvPartTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTip == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_test_type;
      TextView tvTestType = ViewBindings.findChildViewById(rootView, id);
      if (tvTestType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all three views were found.
      return new FragmentEvalStartBinding((LinearLayout) rootView, tvPartTip, tvStart, tvTestType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
