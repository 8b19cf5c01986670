/*
 * Binds activity_app_list: a LinearLayout root, an included toolbar and a TextView. bind looks up
 * the include's root as a plain View and wraps it with IncludeToolbarBinding.bind. The toolbar's
 * own views are therefore reached through appListBar.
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

public final class ActivityAppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object rather than a view, built from the included layout's root.
   */
  @NonNull
  public final IncludeToolbarBinding appListBar;

  @NonNull
  public final TextView tvStudyJp;

  private ActivityAppListBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appListBar,
      @NonNull TextView tvStudyJp) {
    this.rootView = rootView;
    this.appListBar = appListBar;
    this.tvStudyJp = tvStudyJp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_list_bar;
      View appListBar = ViewBindings.findChildViewById(rootView, id);
      if (appListBar == null) {
        break missingId;
      }
      // Bound before tv_study_jp is looked up, so the nested binding is built even if the next
      // lookup then fails.
      IncludeToolbarBinding binding_appListBar = IncludeToolbarBinding.bind(appListBar);

      id = R.id.tv_study_jp;
      TextView tvStudyJp = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyJp == null) {
        break missingId;
      }

      return new ActivityAppListBinding((LinearLayout) rootView,
          binding_appListBar,
          tvStudyJp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first absent id by resource name; id still holds that id because each lookup
    // sets it first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
