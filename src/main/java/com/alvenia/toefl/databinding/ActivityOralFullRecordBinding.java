/*
 * Binds a layout whose RelativeLayout root holds an empty-state include, a toolbar include and a
 * RecyclerView. Both inflate overloads funnel into bind, and the one-argument form passes a null
 * parent with no attaching. bind resolves the three IDs in a fixed order: empty_my,
 * oral_full_toolbar, then rv_full_record. Each include is turned into its own binding before the
 * next lookup, so the first ID found missing is the one named in the thrown exception.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityOralFullRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the included layout found at empty_my, which bind passes through
   * EmptyAnswerLayoutBinding.bind, rather than holding the plain view.
   */
  @NonNull
  public final EmptyAnswerLayoutBinding emptyMy;

  @NonNull
  public final IncludeToolbarBinding oralFullToolbar;

  @NonNull
  public final RecyclerView rvFullRecord;

  private ActivityOralFullRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyAnswerLayoutBinding emptyMy, @NonNull IncludeToolbarBinding oralFullToolbar,
      @NonNull RecyclerView rvFullRecord) {
    this.rootView = rootView;
    this.emptyMy = emptyMy;
    this.oralFullToolbar = oralFullToolbar;
    this.rvFullRecord = rvFullRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOralFullRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOralFullRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_oral_full_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOralFullRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id pointing at the view that was
    // not found.
    missingId: {
      id = R.id.empty_my;
      View emptyMy = ViewBindings.findChildViewById(rootView, id);
      if (emptyMy == null) {
        break missingId;
      }
      EmptyAnswerLayoutBinding binding_emptyMy = EmptyAnswerLayoutBinding.bind(emptyMy);

      id = R.id.oral_full_toolbar;
      View oralFullToolbar = ViewBindings.findChildViewById(rootView, id);
      if (oralFullToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_oralFullToolbar = IncludeToolbarBinding.bind(oralFullToolbar);

      id = R.id.rv_full_record;
      RecyclerView rvFullRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvFullRecord == null) {
        break missingId;
      }

      return new ActivityOralFullRecordBinding((RelativeLayout) rootView, binding_emptyMy,
          binding_oralFullToolbar, rvFullRecord);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so when the list is
    // absent the message ends in id/rv_full_record.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
