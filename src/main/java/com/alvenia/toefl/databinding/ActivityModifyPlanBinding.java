/*
 * Binds the activity_modify_plan layout: a LinearLayout root holding two WheelViews, a progress
 * bar, an included toolbar, several text views and containers. Either inflate overload inflates
 * the layout and passes the root to bind, which finds each required child in a fixed order. bind
 * fails with a NullPointerException naming the first missing id, so an instance exists only when
 * every lookup succeeded. Fields are final and set once in the private constructor.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.alvenia.toefl.R;

/**
 * Immutable holder; bind is the only way to obtain one, so every field is non-null.
 */
public final class ActivityModifyPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView a;

  @NonNull
  public final WheelView b;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llChangeBook;

  @NonNull
  public final LinearLayout numPicker;

  @NonNull
  public final ProgressBar pbAccuracy;

  /**
   * Nested binding for the view with id plan_toolbar, built by IncludeToolbarBinding.bind rather
   * than stored as a bare View.
   */
  @NonNull
  public final IncludeToolbarBinding planToolbar;

  @NonNull
  public final TextView tvBaocun;

  @NonNull
  public final TextView tvChangeBook;

  @NonNull
  public final TextView tvGoWords;

  @NonNull
  public final TextView tvJingdu;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvWordTips;

  /**
   * Private so that no instance can be built with unchecked views; bind is the only caller.
   */
  private ActivityModifyPlanBinding(@NonNull LinearLayout rootView, @NonNull WheelView a,
      @NonNull WheelView b, @NonNull ImageView ivImg, @NonNull LinearLayout llChangeBook,
      @NonNull LinearLayout numPicker, @NonNull ProgressBar pbAccuracy,
      @NonNull IncludeToolbarBinding planToolbar, @NonNull TextView tvBaocun,
      @NonNull TextView tvChangeBook, @NonNull TextView tvGoWords, @NonNull TextView tvJingdu,
      @NonNull TextView tvSum, @NonNull TextView tvWordTips) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.ivImg = ivImg;
    this.llChangeBook = llChangeBook;
    this.numPicker = numPicker;
    this.pbAccuracy = pbAccuracy;
    this.planToolbar = planToolbar;
    this.tvBaocun = tvBaocun;
    this.tvChangeBook = tvChangeBook;
    this.tvGoWords = tvGoWords;
    this.tvJingdu = tvJingdu;
    this.tvSum = tvSum;
    this.tvWordTips = tvWordTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The parent only supplies layout params, and the inflated
    // root itself is what bind must receive.
    View root = inflater.inflate(R.layout.activity_modify_plan, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPlanBinding bind(@NonNull View rootView) {
    // Each lookup overwrites this before searching, so on a break it names the view that failed.
    int id;
    // Leaving this labeled block early skips the constructor and goes to the throw below. The
    // lookup order decides which id is reported when more than one is absent.
    missingId: {
      // The ids a and b are looked up and stored in the fields a and b; the longer local names
      // exist only inside this method.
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

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_change_book;
      LinearLayout llChangeBook = ViewBindings.findChildViewById(rootView, id);
      if (llChangeBook == null) {
        break missingId;
      }

      id = R.id.num_picker;
      LinearLayout numPicker = ViewBindings.findChildViewById(rootView, id);
      if (numPicker == null) {
        break missingId;
      }

      id = R.id.pb_accuracy;
      ProgressBar pbAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (pbAccuracy == null) {
        break missingId;
      }

      id = R.id.plan_toolbar;
      // The view is found as a plain View, then IncludeToolbarBinding.bind wraps it before the
      // next lookup runs.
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

      id = R.id.tvChangeBook;
      TextView tvChangeBook = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBook == null) {
        break missingId;
      }

      id = R.id.tvGoWords;
      TextView tvGoWords = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWords == null) {
        break missingId;
      }

      id = R.id.tvJingdu;
      TextView tvJingdu = ViewBindings.findChildViewById(rootView, id);
      if (tvJingdu == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tv_word_tips;
      TextView tvWordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWordTips == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a root of any other type throws
      // ClassCastException after all lookups pass.
      return new ActivityModifyPlanBinding((LinearLayout) rootView, wheelViewA, wheelViewB, ivImg,
          llChangeBook, numPicker, pbAccuracy, binding_planToolbar, tvBaocun, tvChangeBook,
          tvGoWords, tvJingdu, tvSum, tvWordTips);
    }
    // If a, b and iv_img are present but ll_change_book is not, the break leaves id equal to
    // R.id.ll_change_book, and the message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
