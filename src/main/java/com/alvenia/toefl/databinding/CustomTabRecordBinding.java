/*
 * Wraps the custom_tab_record layout, keeping its root LinearLayout and four required children in
 * public final fields: two ImageViews and two TextViews. Both inflate overloads build the view
 * tree from custom_tab_record and hand its root to bind. bind resolves the children one at a time,
 * stops at the first absent id, and otherwise passes all of them to the private constructor.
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

/**
 * The ids and types here are identical to CustomTabBinding's, so bind can also wrap a tree
 * inflated from custom_tab. Only inflate picks the layout.
 */
public final class CustomTabRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrderCrescent;

  @NonNull
  public final ImageView ivTopicsCrescent;

  @NonNull
  public final TextView tvSpokenOrder;

  @NonNull
  public final TextView tvSpokenTopics;

  /**
   * Instances are created only by bind, which has already checked each argument for null.
   */
  private CustomTabRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOrderCrescent,
      @NonNull ImageView ivTopicsCrescent,
      @NonNull TextView tvSpokenOrder,
      @NonNull TextView tvSpokenTopics) {
    this.rootView = rootView;
    this.ivOrderCrescent = ivOrderCrescent;
    this.ivTopicsCrescent = ivTopicsCrescent;
    this.tvSpokenOrder = tvSpokenOrder;
    this.tvSpokenTopics = tvSpokenTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below is used instead of letting LayoutInflater attach, so that root is
    // the inflated layout and not parent. That also means parent cannot be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_tab_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabRecordBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so its value after a break identifies the failing
    // view.
    int id;
    // Each null result breaks out of this block to the throw. Success reaches the return inside
    // it.
    missingId: {
      id = R.id.ivOrderCrescent;
      ImageView ivOrderCrescent = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderCrescent == null) {
        break missingId;
      }

      id = R.id.ivTopicsCrescent;
      ImageView ivTopicsCrescent = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicsCrescent == null) {
        break missingId;
      }

      id = R.id.tvSpokenOrder;
      TextView tvSpokenOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSpokenOrder == null) {
        break missingId;
      }

      id = R.id.tvSpokenTopics;
      TextView tvSpokenTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvSpokenTopics == null) {
        break missingId;
      }

      // All four views were found by this point. The root must still be a LinearLayout, or the
      // cast fails with ClassCastException.
      return new CustomTabRecordBinding((LinearLayout) rootView,
          ivOrderCrescent,
          ivTopicsCrescent,
          tvSpokenOrder,
          tvSpokenTopics);
    }
    // If only tvSpokenTopics is missing, the first three lookups succeed, id ends as
    // R.id.tvSpokenTopics, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
