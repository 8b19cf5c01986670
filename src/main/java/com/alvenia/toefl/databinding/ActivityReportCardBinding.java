/*
 * Holds typed references to the twelve required views of the activity_report_card layout under a
 * LinearLayout root. They include a circular progress view, a TabLayout, a ViewPager2, a scroll
 * container and six TextViews. inflate builds that tree and hands it to bind, which checks each id
 * in turn and creates the object only when all are present. Only the toolbar is wrapped in a
 * nested binding; the other fields are the views themselves.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.CircularProgressView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityReportCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressView cpvProgress;

  /**
   * A plain LinearLayout found by id, not an included section, so it is stored directly without a
   * nested binding.
   */
  @NonNull
  public final LinearLayout llAllTime;

  @NonNull
  public final TabLayout reportCardTabLayout;

  @NonNull
  public final IncludeToolbarBinding reportCardToolbar;

  @NonNull
  public final NestedScrollView srBootom;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAccuracyRate;

  @NonNull
  public final TextView tvAllTime;

  @NonNull
  public final TextView tvListeningCarefully;

  @NonNull
  public final TextView tvPeoplNum;

  @NonNull
  public final TextView tvReturnList;

  @NonNull
  public final ViewPager2 vpQs;

  /**
   * Private, so the only way to get an instance is through bind, which passes all thirteen
   * references.
   */
  private ActivityReportCardBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressView cpvProgress, @NonNull LinearLayout llAllTime,
      @NonNull TabLayout reportCardTabLayout, @NonNull IncludeToolbarBinding reportCardToolbar,
      @NonNull NestedScrollView srBootom, @NonNull TextView tvAccuracy,
      @NonNull TextView tvAccuracyRate, @NonNull TextView tvAllTime,
      @NonNull TextView tvListeningCarefully, @NonNull TextView tvPeoplNum,
      @NonNull TextView tvReturnList, @NonNull ViewPager2 vpQs) {
    this.rootView = rootView;
    this.cpvProgress = cpvProgress;
    this.llAllTime = llAllTime;
    this.reportCardTabLayout = reportCardTabLayout;
    this.reportCardToolbar = reportCardToolbar;
    this.srBootom = srBootom;
    this.tvAccuracy = tvAccuracy;
    this.tvAccuracyRate = tvAccuracyRate;
    this.tvAllTime = tvAllTime;
    this.tvListeningCarefully = tvListeningCarefully;
    this.tvPeoplNum = tvPeoplNum;
    this.tvReturnList = tvReturnList;
    this.vpQs = vpQs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is returned as is; if attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_report_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure. For example, if tv_peoplNum and
    // vpQs are both absent, only tv_peoplNum is reported, because id still holds it when the block
    // is left.
    missingId: {
      id = R.id.cpv_progress;
      CircularProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.ll_all_time;
      LinearLayout llAllTime = ViewBindings.findChildViewById(rootView, id);
      if (llAllTime == null) {
        break missingId;
      }

      id = R.id.reportCardTabLayout;
      TabLayout reportCardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportCardTabLayout == null) {
        break missingId;
      }

      id = R.id.reportCard_toolbar;
      // Looked up as a plain View because only its nested binding is kept;
      // IncludeToolbarBinding.bind is called on the view found under reportCard_toolbar.
      View reportCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (reportCardToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_reportCardToolbar = IncludeToolbarBinding.bind(reportCardToolbar);

      id = R.id.sr_bootom;
      NestedScrollView srBootom = ViewBindings.findChildViewById(rootView, id);
      if (srBootom == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_accuracy_rate;
      TextView tvAccuracyRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracyRate == null) {
        break missingId;
      }

      id = R.id.tvAllTime;
      TextView tvAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTime == null) {
        break missingId;
      }

      id = R.id.tv_listening_carefully;
      TextView tvListeningCarefully = ViewBindings.findChildViewById(rootView, id);
      if (tvListeningCarefully == null) {
        break missingId;
      }

      id = R.id.tv_peoplNum;
      TextView tvPeoplNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPeoplNum == null) {
        break missingId;
      }

      id = R.id.tvReturnList;
      TextView tvReturnList = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnList == null) {
        break missingId;
      }

      id = R.id.vpQs;
      // The target type comes from the assignment, so a view with this id of another class
      // triggers a ClassCastException instead of the missing-id message.
      ViewPager2 vpQs = ViewBindings.findChildViewById(rootView, id);
      if (vpQs == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of any other type throws ClassCastException
      // even though every child was found.
      return new ActivityReportCardBinding((LinearLayout) rootView, cpvProgress, llAllTime,
          reportCardTabLayout, binding_reportCardToolbar, srBootom, tvAccuracy, tvAccuracyRate,
          tvAllTime, tvListeningCarefully, tvPeoplNum, tvReturnList, vpQs);
    }
    // Reached only through a break; id is the resource id whose lookup returned null, converted to
    // its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
