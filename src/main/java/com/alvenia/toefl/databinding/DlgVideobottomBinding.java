/*
 * Binds the layout dlg_videobottom, exposing three LinearLayout children, llReport, llShield and
 * llunlike, under a LinearLayout root. A caller gets an instance from inflate or bind and uses
 * getRoot() to place the tree. The three fields never change after construction.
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

/**
 * A view binding class for the layout file dlg_videobottom.xml.
 */
@SuppressWarnings("unused")
public final class DlgVideobottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llShield;

  @NonNull
  public final LinearLayout llunlike;

  private DlgVideobottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReport,
      @NonNull LinearLayout llShield, @NonNull LinearLayout llunlike) {
    this.rootView = rootView;
    this.llReport = llReport;
    this.llShield = llShield;
    this.llunlike = llunlike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgVideobottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgVideobottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the inflated LinearLayout itself; parent, when given,
    // still supplies layout parameters, and it must be non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_videobottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgVideobottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llReport;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.llShield;
      LinearLayout llShield = ViewBindings.findChildViewById(rootView, id);
      if (llShield == null) {
        break missingId;
      }

      id = R.id.llunlike;
      LinearLayout llunlike = ViewBindings.findChildViewById(rootView, id);
      if (llunlike == null) {
        break missingId;
      }

      // rootView arrives typed as View and is cast to LinearLayout; a tree whose top view is
      // another type fails here with ClassCastException.
      return new DlgVideobottomBinding((LinearLayout) rootView, llReport, llShield, llunlike);
    }
    // The ids are tried in the order llReport, llShield, llunlike, so if llShield and llunlike are
    // both absent, only llShield is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
