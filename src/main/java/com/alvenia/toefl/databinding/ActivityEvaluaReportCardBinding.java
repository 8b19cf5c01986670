/*
 * Wraps the view tree of layout activity_evalua_report_card and gives typed access to its
 * TabLayout, its included toolbar and its ViewPager2. inflate builds the tree and hands its root
 * to bind. bind can also be called on a tree built elsewhere, and it checks each required child
 * before the private constructor runs, so every public field of a returned instance is non-null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityEvaluaReportCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout reportCardTabLayout;

  @NonNull
  public final IncludeToolbarBinding reportCardToolbar;

  @NonNull
  public final ViewPager2 vpQs;

  private ActivityEvaluaReportCardBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout reportCardTabLayout, @NonNull IncludeToolbarBinding reportCardToolbar,
      @NonNull ViewPager2 vpQs) {
    this.rootView = rootView;
    this.reportCardTabLayout = reportCardTabLayout;
    this.reportCardToolbar = reportCardToolbar;
    this.vpQs = vpQs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluaReportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluaReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only lends layout params, the addView below does
    // the attaching, and bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_evalua_report_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluaReportCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names the view in the error.
    int id;
    missingId: {
      id = R.id.reportCardTabLayout;
      TabLayout reportCardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportCardTabLayout == null) {
        break missingId;
      }

      id = R.id.reportCard_toolbar;
      View reportCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (reportCardToolbar == null) {
        break missingId;
      }
      // Built before vpQs is looked up, so if the pager is missing, this nested binding is
      // discarded along with the throw.
      IncludeToolbarBinding binding_reportCardToolbar = IncludeToolbarBinding.bind(reportCardToolbar);

      id = R.id.vpQs;
      ViewPager2 vpQs = ViewBindings.findChildViewById(rootView, id);
      if (vpQs == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActivityEvaluaReportCardBinding((LinearLayout) rootView, reportCardTabLayout,
          binding_reportCardToolbar, vpQs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
