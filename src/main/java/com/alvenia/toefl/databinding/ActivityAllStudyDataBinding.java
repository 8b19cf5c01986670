/*
 * Holds typed references to the views of the activity_all_study_data layout: a LinearLayout root
 * with an ImageView, a RecyclerView and a TextView. inflate builds the layout and hands it to
 * bind. bind looks up each required id in turn and either returns a binding holding all three
 * views or throws, naming the first id that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityAllStudyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvStudy;

  @NonNull
  public final TextView vGet;

  private ActivityAllStudyDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull RecyclerView rvStudy,
      @NonNull TextView vGet) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvStudy = rvStudy;
    this.vGet = vGet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllStudyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllStudyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The view is added
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_study_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllStudyDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was missing.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_study;
      RecyclerView rvStudy = ViewBindings.findChildViewById(rootView, id);
      if (rvStudy == null) {
        break missingId;
      }

      id = R.id.v_get;
      TextView vGet = ViewBindings.findChildViewById(rootView, id);
      if (vGet == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAllStudyDataBinding((LinearLayout) rootView,
          ivBack,
          rvStudy,
          vGet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
