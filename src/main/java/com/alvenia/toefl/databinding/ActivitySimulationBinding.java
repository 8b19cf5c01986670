/*
 * Gives typed access to the activity_simulation layout: a LinearLayout root holding one
 * ShapeTextView and three included sub-layouts. bind looks each child up by id in order and wraps
 * each of the three included views in that sub-layout's own binding class. Callers therefore reach
 * nested parts through fields such as simulationToolbar instead of through raw views. A missing id
 * stops the lookups and throws with that id's resource name.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.view.ShapeTextView;

public final class ActivitySimulationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a nested binding rather than a View; it is built from the view found under
   * R.id.ll_paly_dynamic.
   */
  @NonNull
  public final IncludePalyDynamicBinding llPalyDynamic;

  @NonNull
  public final IncludeReadingBinding llReading;

  @NonNull
  public final ShapeTextView shTvNext;

  @NonNull
  public final IncludeToolbarBinding simulationToolbar;

  private ActivitySimulationBinding(@NonNull LinearLayout rootView,
      @NonNull IncludePalyDynamicBinding llPalyDynamic, @NonNull IncludeReadingBinding llReading,
      @NonNull ShapeTextView shTvNext, @NonNull IncludeToolbarBinding simulationToolbar) {
    this.rootView = rootView;
    this.llPalyDynamic = llPalyDynamic;
    this.llReading = llReading;
    this.shTvNext = shTvNext;
    this.simulationToolbar = simulationToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. addView follows only when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_simulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimulationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so the exception after the block reports whichever view
    // was absent.
    missingId: {
      id = R.id.ll_paly_dynamic;
      View llPalyDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llPalyDynamic == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found, before any later id is
      // checked. If a later lookup then fails, this nested binding is discarded along with the
      // rest.
      IncludePalyDynamicBinding binding_llPalyDynamic = IncludePalyDynamicBinding.bind(llPalyDynamic);

      id = R.id.ll_reading;
      View llReading = ViewBindings.findChildViewById(rootView, id);
      if (llReading == null) {
        break missingId;
      }
      IncludeReadingBinding binding_llReading = IncludeReadingBinding.bind(llReading);

      id = R.id.sh_tv_next;
      ShapeTextView shTvNext = ViewBindings.findChildViewById(rootView, id);
      if (shTvNext == null) {
        break missingId;
      }

      id = R.id.simulation_toolbar;
      View simulationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (simulationToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_simulationToolbar = IncludeToolbarBinding.bind(simulationToolbar);

      // All four parts exist at this point. rootView is cast to LinearLayout to match the type
      // that getRoot returns.
      return new ActivitySimulationBinding((LinearLayout) rootView, binding_llPalyDynamic,
          binding_llReading, shTvNext, binding_simulationToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A root missing ll_paly_dynamic, ll_reading, sh_tv_next or simulation_toolbar ends here,
    // named by the first of them in that order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
