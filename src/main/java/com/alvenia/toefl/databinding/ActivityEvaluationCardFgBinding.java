/*
 * Gives typed access to the included toolbar and a FrameLayout container of layout
 * activity_evaluation_card_fg, under a LinearLayout root. inflate builds the tree and calls bind,
 * which resolves both children in order and throws naming the first one absent.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityEvaluationCardFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding evalCardToolbar;

  /**
   * A plain FrameLayout; nothing in this class places content in it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityEvaluationCardFgBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding evalCardToolbar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.evalCardToolbar = evalCardToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationCardFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationCardFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params; attaching is the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_evaluation_card_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationCardFgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names the view in the error.
    int id;
    missingId: {
      id = R.id.eval_card_toolbar;
      View evalCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (evalCardToolbar == null) {
        break missingId;
      }
      // Bound before the container lookup, so a missing fragment_container discards this nested
      // binding when the throw happens.
      IncludeToolbarBinding binding_evalCardToolbar = IncludeToolbarBinding.bind(evalCardToolbar);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityEvaluationCardFgBinding((LinearLayout) rootView, binding_evalCardToolbar,
          fragmentContainer);
    }
    // If both children are absent, id still holds eval_card_toolbar, the first one checked, so
    // only that one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
