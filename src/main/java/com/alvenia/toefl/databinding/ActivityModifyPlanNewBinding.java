/*
 * Binds the activity_modify_plan_new layout, a LinearLayout root with two WheelViews, two
 * containers, an included toolbar and three text views. Inflation through either overload ends in
 * bind, which fetches each child by id in a fixed order. bind throws on the first id it cannot
 * find, so any instance it returns has all fields set.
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

import com.contrarywind.view.WheelView;
import com.alvenia.toefl.R;

public final class ActivityModifyPlanNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView a;

  @NonNull
  public final WheelView b;

  @NonNull
  public final LinearLayout llPicker;

  @NonNull
  public final LinearLayout numPicker;

  /**
   * Holds the binding IncludeToolbarBinding.bind produced for the view with id plan_toolbar, not
   * that view itself.
   */
  @NonNull
  public final IncludeToolbarBinding planToolbar;

  @NonNull
  public final TextView tvBaocun;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvWordTips;

  /**
   * Reached only from bind, after all eight child lookups have succeeded.
   */
  private ActivityModifyPlanNewBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView a, @NonNull WheelView b, @NonNull LinearLayout llPicker,
      @NonNull LinearLayout numPicker, @NonNull IncludeToolbarBinding planToolbar,
      @NonNull TextView tvBaocun, @NonNull TextView tvDayCount, @NonNull TextView tvWordTips) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.llPicker = llPicker;
    this.numPicker = numPicker;
    this.planToolbar = planToolbar;
    this.tvBaocun = tvBaocun;
    this.tvDayCount = tvDayCount;
    this.tvWordTips = tvWordTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPlanNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPlanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, then adding by hand, keeps root pointing at the inflated layout
    // while still using the parent for layout params.
    View root = inflater.inflate(R.layout.activity_modify_plan_new, parent, false);
    // parent must be non-null whenever this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPlanNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing view.
    int id;
    // A null from any lookup breaks here and goes straight to the throw. If several views are
    // missing, the earliest in this sequence is the one named.
    missingId: {
      id = R.id.a;
      WheelView wheelViewA = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewA == null) {
        break missingId;
      }

      id = R.id.b;
      WheelView wheelViewB = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewB == null) {
        break missingId;
      }

      id = R.id.ll_picker;
      LinearLayout llPicker = ViewBindings.findChildViewById(rootView, id);
      if (llPicker == null) {
        break missingId;
      }

      id = R.id.num_picker;
      LinearLayout numPicker = ViewBindings.findChildViewById(rootView, id);
      if (numPicker == null) {
        break missingId;
      }

      id = R.id.plan_toolbar;
      // Wrapped by IncludeToolbarBinding.bind right after the null check, before tv_baocun is
      // looked up.
      View planToolbar = ViewBindings.findChildViewById(rootView, id);
      if (planToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_planToolbar = IncludeToolbarBinding.bind(planToolbar);

      id = R.id.tv_baocun;
      TextView tvBaocun = ViewBindings.findChildViewById(rootView, id);
      if (tvBaocun == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_word_tips;
      TextView tvWordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWordTips == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and fails with ClassCastException
      // otherwise.
      return new ActivityModifyPlanNewBinding((LinearLayout) rootView, wheelViewA, wheelViewB,
          llPicker, numPicker, binding_planToolbar, tvBaocun, tvDayCount, tvWordTips);
    }
    // For example, a layout lacking only tv_day_count breaks with id equal to R.id.tv_day_count,
    // and that resource name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
