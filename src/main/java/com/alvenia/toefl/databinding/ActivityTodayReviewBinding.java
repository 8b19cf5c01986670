/*
 * Ties the activity_today_review layout to typed references. inflate builds the tree and passes
 * its root to bind, which finds textview1 and the included toolbar under tw_toolbar and wraps the
 * toolbar in IncludeToolbarBinding. If either id is absent, bind throws a NullPointerException
 * naming it.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityTodayReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final IncludeToolbarBinding twToolbar;

  private ActivityTodayReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textview1, @NonNull IncludeToolbarBinding twToolbar) {
    this.rootView = rootView;
    this.textview1 = textview1;
    this.twToolbar = twToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only provides layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_today_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so if textview1 exists but tw_toolbar does not, the error
    // names tw_toolbar. The cast after the block requires a RelativeLayout root, or it throws a
    // ClassCastException.
    missingId: {
      id = R.id.textview1;
      TextView textview1 = ViewBindings.findChildViewById(rootView, id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.tw_toolbar;
      View twToolbar = ViewBindings.findChildViewById(rootView, id);
      if (twToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_twToolbar = IncludeToolbarBinding.bind(twToolbar);

      return new ActivityTodayReviewBinding((RelativeLayout) rootView, textview1,
          binding_twToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
