/*
 * Wraps the fragment_listener_two_start layout: a root LinearLayout with one ProgressBar and five
 * TextViews, all required. Each inflate overload builds the tree and hands the root to bind. bind
 * resolves the six ids in sequence; a single absent id makes it throw a NullPointerException
 * naming that id, and only a full set reaches the private constructor.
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

/**
 * Only references are kept. Progress values and text are set by callers through the public fields.
 */
public final class FragmentListenerTwoStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbContentTime;

  /**
   * tvContentTime and tvContentTimea are separate views with separate ids. Each must exist for
   * bind to succeed.
   */
  @NonNull
  public final TextView tvContentTime;

  @NonNull
  public final TextView tvContentTimea;

  @NonNull
  public final TextView tvPartTip;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTestType;

  /**
   * Argument order matches the order of lookups in bind. Changing one means changing the other.
   */
  private FragmentListenerTwoStartBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbContentTime,
      @NonNull TextView tvContentTime,
      @NonNull TextView tvContentTimea,
      @NonNull TextView tvPartTip,
      @NonNull TextView tvStart,
      @NonNull TextView tvTestType) {
    this.rootView = rootView;
    this.pbContentTime = pbContentTime;
    this.tvContentTime = tvContentTime;
    this.tvContentTimea = tvContentTimea;
    this.tvPartTip = tvPartTip;
    this.tvStart = tvStart;
    this.tvTestType = tvTestType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenerTwoStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListenerTwoStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated layout itself because attach is false here. The addView below then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listener_two_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListenerTwoStartBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that a break leaves it pointing at the failed one.
    int id;
    missingId: {
      // pb_contentTime goes first. If it and later ids were all missing, only pb_contentTime would
      // be reported.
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

      id = R.id.tvContentTimea;
      TextView tvContentTimea = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTimea == null) {
        break missingId;
      }

      id = R.id.tv_part_tip;
      TextView tvPartTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTip == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_test_type;
      TextView tvTestType = ViewBindings.findChildViewById(rootView, id);
      if (tvTestType == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root has a different
      // type, which is separate from the missing-view error.
      return new FragmentListenerTwoStartBinding((LinearLayout) rootView,
          pbContentTime,
          tvContentTime,
          tvContentTimea,
          tvPartTip,
          tvStart,
          tvTestType);
    }
    // The message ends with the failing id's resource name, for example of the form
    // package:id/tv_start if tv_start is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
