/*
 * Gives typed access to the included toolbar, two RecyclerViews and a TextView of layout
 * activity_evaluation_card, under a ConstraintLayout root. inflate builds the tree and defers to
 * bind. bind resolves the four children in order and throws naming the first missing one, so a
 * built instance has every field set.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityEvaluationCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds what IncludeToolbarBinding.bind returned for the included view, not the view itself.
   */
  @NonNull
  public final IncludeToolbarBinding evalCardToolbar;

  @NonNull
  public final RecyclerView rvListing;

  @NonNull
  public final RecyclerView rvReading;

  @NonNull
  public final TextView tvSubmit;

  private ActivityEvaluationCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeToolbarBinding evalCardToolbar, @NonNull RecyclerView rvListing,
      @NonNull RecyclerView rvReading, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.evalCardToolbar = evalCardToolbar;
    this.rvListing = rvListing;
    this.rvReading = rvReading;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params while bind still gets the layout root;
    // the attaching happens below.
    View root = inflater.inflate(R.layout.activity_evaluation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluationCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names the view in the error.
    int id;
    missingId: {
      id = R.id.eval_card_toolbar;
      // Looked up as a plain View, since only the nested binding built from it is kept.
      View evalCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (evalCardToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_evalCardToolbar = IncludeToolbarBinding.bind(evalCardToolbar);

      id = R.id.rvListing;
      RecyclerView rvListing = ViewBindings.findChildViewById(rootView, id);
      if (rvListing == null) {
        break missingId;
      }

      id = R.id.rvReading;
      RecyclerView rvReading = ViewBindings.findChildViewById(rootView, id);
      if (rvReading == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, or the cast throws ClassCastException.
      return new ActivityEvaluationCardBinding((ConstraintLayout) rootView, binding_evalCardToolbar,
          rvListing, rvReading, tvSubmit);
    }
    // id holds the ID of the lookup that failed: if rvReading is absent, id is R.id.rvReading and
    // tvSubmit is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
