/*
 * Holds typed references to the views of the activity_clock_today layout, so callers need no
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * finds each required child by id, wraps the included toolbar in its own IncludeToolbarBinding,
 * and builds an instance only when every view is present. The first absent view, in lookup order,
 * ends binding with a NullPointerException naming its id, so no field of a returned instance is
 * null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.calendarView.CalendarView;
import com.alvenia.toefl.words.LearnDetailView;

public final class ActivityClockTodayBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, exposed only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built in bind from the view with id c_todybar, kept instead of the raw view.
   */
  @NonNull
  public final IncludeToolbarBinding cTodybar;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView ivNextM;

  @NonNull
  public final ImageView ivPreM;

  @NonNull
  public final LearnDetailView learView;

  @NonNull
  public final LinearLayout llSelDate;

  @NonNull
  public final LinearLayout llShareBottom;

  @NonNull
  public final LinearLayout llToReview;

  @NonNull
  public final LinearLayout llToShare;

  @NonNull
  public final TextView tvClockIn;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvReviewGo;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ActivityClockTodayBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding cTodybar, @NonNull CalendarView calendarView,
      @NonNull ImageView ivNextM, @NonNull ImageView ivPreM, @NonNull LearnDetailView learView,
      @NonNull LinearLayout llSelDate, @NonNull LinearLayout llShareBottom,
      @NonNull LinearLayout llToReview, @NonNull LinearLayout llToShare, @NonNull TextView tvClockIn,
      @NonNull TextView tvMy, @NonNull TextView tvReviewGo) {
    this.rootView = rootView;
    this.cTodybar = cTodybar;
    this.calendarView = calendarView;
    this.ivNextM = ivNextM;
    this.ivPreM = ivPreM;
    this.learView = learView;
    this.llSelDate = llSelDate;
    this.llShareBottom = llShareBottom;
    this.llToReview = llToReview;
    this.llToShare = llToShare;
    this.tvClockIn = tvClockIn;
    this.tvMy = tvMy;
    this.tvReviewGo = tvReviewGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root stays detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent still lets the inflater build layout params
    // from it, and the addView below does the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_clock_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockTodayBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, with id set before each one. For example, if only
      // ll_to_review and tv_my are absent, the first seven lookups succeed and the exception names
      // ll_to_review.
      id = R.id.c_todybar;
      View cTodybar = ViewBindings.findChildViewById(rootView, id);
      if (cTodybar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_cTodybar = IncludeToolbarBinding.bind(cTodybar);

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_next_m;
      ImageView ivNextM = ViewBindings.findChildViewById(rootView, id);
      if (ivNextM == null) {
        break missingId;
      }

      id = R.id.iv_pre_m;
      ImageView ivPreM = ViewBindings.findChildViewById(rootView, id);
      if (ivPreM == null) {
        break missingId;
      }

      id = R.id.learView;
      LearnDetailView learView = ViewBindings.findChildViewById(rootView, id);
      if (learView == null) {
        break missingId;
      }

      id = R.id.ll_sel_date;
      LinearLayout llSelDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelDate == null) {
        break missingId;
      }

      id = R.id.ll_share_bottom;
      LinearLayout llShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (llShareBottom == null) {
        break missingId;
      }

      id = R.id.ll_to_review;
      LinearLayout llToReview = ViewBindings.findChildViewById(rootView, id);
      if (llToReview == null) {
        break missingId;
      }

      id = R.id.ll_to_share;
      LinearLayout llToShare = ViewBindings.findChildViewById(rootView, id);
      if (llToShare == null) {
        break missingId;
      }

      id = R.id.tv_clock_in;
      TextView tvClockIn = ViewBindings.findChildViewById(rootView, id);
      if (tvClockIn == null) {
        break missingId;
      }

      id = R.id.tv_my;
      TextView tvMy = ViewBindings.findChildViewById(rootView, id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tv_review_go;
      TextView tvReviewGo = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewGo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root fails here with a
      // ClassCastException, after all lookups have succeeded.
      return new ActivityClockTodayBinding((LinearLayout) rootView, binding_cTodybar, calendarView,
          ivNextM, ivPreM, learView, llSelDate, llShareBottom, llToReview, llToShare, tvClockIn,
          tvMy, tvReviewGo);
    }
    // Reached only through a break. getResourceName turns the kept numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
