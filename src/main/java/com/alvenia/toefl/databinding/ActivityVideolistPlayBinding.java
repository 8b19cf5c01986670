/*
 * Ties the activity_videolist_play layout to typed references for a FloatingTip and a RecyclerView
 * under a RelativeLayout root. inflate builds the tree and passes the root to bind, which finds
 * both ids in order and stores them. The first id missing makes bind throw a NullPointerException
 * naming it.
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
import com.alvenia.toefl.ui.customizeView.FloatingTip;

public final class ActivityVideolistPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingTip ft;

  @NonNull
  public final RecyclerView recyclerViewDy;

  private ActivityVideolistPlayBinding(@NonNull RelativeLayout rootView, @NonNull FloatingTip ft,
      @NonNull RecyclerView recyclerViewDy) {
    this.rootView = rootView;
    this.ft = ft;
    this.recyclerViewDy = recyclerViewDy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideolistPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideolistPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only supplies layout params; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_videolist_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideolistPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so if ft is found but recyclerView_dy is not, the message
    // names recyclerView_dy.
    missingId: {
      id = R.id.ft;
      FloatingTip ft = ViewBindings.findChildViewById(rootView, id);
      if (ft == null) {
        break missingId;
      }

      id = R.id.recyclerView_dy;
      RecyclerView recyclerViewDy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDy == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new ActivityVideolistPlayBinding((RelativeLayout) rootView, ft, recyclerViewDy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
