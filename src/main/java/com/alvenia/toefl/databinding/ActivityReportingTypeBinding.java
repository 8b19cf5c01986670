/*
 * Holds typed references to the views of the activity_reporting_type layout: a ShapeTextView, an
 * EditText, a RecyclerView and an included toolbar, under a LinearLayout root. Both inflate
 * overloads delegate to bind, which finds each child by id and refuses to build the object if any
 * is missing.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityReportingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView btSubmit;

  @NonNull
  public final EditText edRepcontent;

  @NonNull
  public final IncludeToolbarBinding reportToolbar;

  @NonNull
  public final RecyclerView rvRep;

  private ActivityReportingTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView btSubmit, @NonNull EditText edRepcontent,
      @NonNull IncludeToolbarBinding reportToolbar, @NonNull RecyclerView rvRep) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.edRepcontent = edRepcontent;
    this.reportToolbar = reportToolbar;
    this.rvRep = rvRep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the returned root has no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reporting_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportingTypeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so when a search returns null the break leaves id naming that
    // view. For example, a missing ed_repcontent is reported even if rv_rep is missing too.
    missingId: {
      id = R.id.bt_submit;
      ShapeTextView btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.ed_repcontent;
      EditText edRepcontent = ViewBindings.findChildViewById(rootView, id);
      if (edRepcontent == null) {
        break missingId;
      }

      id = R.id.reportToolbar;
      View reportToolbar = ViewBindings.findChildViewById(rootView, id);
      if (reportToolbar == null) {
        break missingId;
      }
      // Only the nested binding built from the found view is stored, not the view itself.
      IncludeToolbarBinding binding_reportToolbar = IncludeToolbarBinding.bind(reportToolbar);

      id = R.id.rv_rep;
      RecyclerView rvRep = ViewBindings.findChildViewById(rootView, id);
      if (rvRep == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root has another type.
      return new ActivityReportingTypeBinding((LinearLayout) rootView, btSubmit, edRepcontent,
          binding_reportToolbar, rvRep);
    }
    // getResourceName maps the failed id to its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
