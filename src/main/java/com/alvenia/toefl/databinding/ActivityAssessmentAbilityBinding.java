/*
 * Binds activity_assessment_ability: a LinearLayout root with the llToobarBack LinearLayout and
 * two TextViews, toolbarTitle and tvStartMeasuring. inflate creates the tree, and bind checks the
 * three ids in order. bind builds the binding only when all three are present and otherwise throws
 * with the name of the first missing id.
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

public final class ActivityAssessmentAbilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvStartMeasuring;

  private ActivityAssessmentAbilityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llToobarBack,
      @NonNull TextView toolbarTitle,
      @NonNull TextView tvStartMeasuring) {
    this.rootView = rootView;
    this.llToobarBack = llToobarBack;
    this.toolbarTitle = toolbarTitle;
    this.tvStartMeasuring = tvStartMeasuring;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received as the root of the whole layout.
    return rootView;
  }

  @NonNull
  public static ActivityAssessmentAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's own layout_ attributes get no
    // parent params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssessmentAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching happens below, only when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_assessment_ability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssessmentAbilityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out here, skipping the constructor, with id still
    // naming that view.
    missingId: {
      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_measuring;
      TextView tvStartMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (tvStartMeasuring == null) {
        break missingId;
      }

      return new ActivityAssessmentAbilityBinding((LinearLayout) rootView,
          llToobarBack,
          toolbarTitle,
          tvStartMeasuring);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
