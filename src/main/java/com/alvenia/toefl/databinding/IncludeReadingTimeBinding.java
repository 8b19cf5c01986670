/*
 * Wraps the include_reading_time layout, a LinearLayout holding a ProgressBar and two TextViews,
 * in typed fields. Both inflate overloads lead into bind. bind resolves pb_contentTime,
 * tvContentTime and tv_name in that order and constructs the binding only when all three exist.
 * Instances only hold references; setting progress or text is left to callers.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class IncludeReadingTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.pb_contentTime, whose mixed snake_case and camelCase spelling becomes
   * pbContentTime here.
   */
  @NonNull
  public final ProgressBar pbContentTime;

  @NonNull
  public final TextView tvContentTime;

  @NonNull
  public final TextView tvName;

  private IncludeReadingTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbContentTime, @NonNull TextView tvContentTime,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.pbContentTime = pbContentTime;
    this.tvContentTime = tvContentTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeReadingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeReadingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and addView below attaches the
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.include_reading_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeReadingTimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.pb_contentTime;
      ProgressBar pbContentTime = ViewBindings.findChildViewById(rootView, id);
      if (pbContentTime == null) {
        break missingId;
      }

      id = R.id.tvContentTime;
      TextView tvContentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new IncludeReadingTimeBinding((LinearLayout) rootView, pbContentTime, tvContentTime,
          tvName);
    }
    // The first failed lookup decides the message. For example, with pb_contentTime present but
    // tvContentTime absent, the exception names tvContentTime even if tv_name is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
