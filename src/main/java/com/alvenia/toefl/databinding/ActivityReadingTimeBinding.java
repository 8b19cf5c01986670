/*
 * Holds typed references to the views of the activity_reading_time layout: two included sections,
 * a toolbar and a ShapeTextView, under a LinearLayout root. inflate builds the view tree and
 * delegates to bind, which resolves each child by id in a fixed order and fails with a
 * NullPointerException naming the first id it cannot find.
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

public final class ActivityReadingTimeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type is narrowed to LinearLayout to
   * match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeReadingBinding llReading;

  @NonNull
  public final IncludeReadingTimeBinding llReadingTime;

  @NonNull
  public final IncludeToolbarBinding readingtimeToolbar;

  @NonNull
  public final ShapeTextView shTvNext;

  private ActivityReadingTimeBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeReadingBinding llReading, @NonNull IncludeReadingTimeBinding llReadingTime,
      @NonNull IncludeToolbarBinding readingtimeToolbar, @NonNull ShapeTextView shTvNext) {
    this.rootView = rootView;
    this.llReading = llReading;
    this.llReadingTime = llReadingTime;
    this.readingtimeToolbar = readingtimeToolbar;
    this.shTvNext = shTvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reading_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadingTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_reading;
      View llReading = ViewBindings.findChildViewById(rootView, id);
      if (llReading == null) {
        break missingId;
      }
      // The view found under ll_reading is passed to IncludeReadingBinding.bind, so the nested
      // binding is built from that included view and not from rootView.
      IncludeReadingBinding binding_llReading = IncludeReadingBinding.bind(llReading);

      id = R.id.ll_reading_time;
      View llReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (llReadingTime == null) {
        break missingId;
      }
      IncludeReadingTimeBinding binding_llReadingTime = IncludeReadingTimeBinding.bind(llReadingTime);

      id = R.id.readingtime_toolbar;
      View readingtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readingtimeToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_readingtimeToolbar = IncludeToolbarBinding.bind(readingtimeToolbar);

      id = R.id.sh_tv_next;
      // The element type is inferred from this assignment, so a view with this id that is not a
      // ShapeTextView causes a ClassCastException rather than taking the missing-id path.
      ShapeTextView shTvNext = ViewBindings.findChildViewById(rootView, id);
      if (shTvNext == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all four children
      // were found.
      return new ActivityReadingTimeBinding((LinearLayout) rootView, binding_llReading,
          binding_llReadingTime, binding_readingtimeToolbar, shTvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
