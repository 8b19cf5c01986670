/*
 * Gives typed access to the activity_words_summary layout's RecyclerView, two TextViews and an
 * included toolbar layout. inflate loads the layout and hands its root to bind. bind checks the
 * four required children in a fixed order and builds the object only when every one is present.
 * Otherwise it throws, naming the first missing id.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityWordsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvSummary;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvPx;

  /**
   * A binding object for the included toolbar layout, not a view.
   */
  @NonNull
  public final IncludeWordSummaryToolbarBinding wordSummaryToolbar;

  private ActivityWordsSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSummary, @NonNull TextView tvFinish, @NonNull TextView tvPx,
      @NonNull IncludeWordSummaryToolbarBinding wordSummaryToolbar) {
    this.rootView = rootView;
    this.rvSummary = rvSummary;
    this.tvFinish = tvFinish;
    this.tvPx = tvPx;
    this.wordSummaryToolbar = wordSummaryToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here. The parent only supplies its layout params, and
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_words_summary, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordsSummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_summary;
      RecyclerView rvSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvSummary == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_px;
      TextView tvPx = ViewBindings.findChildViewById(rootView, id);
      if (tvPx == null) {
        break missingId;
      }

      // The include is checked last, so its own bind runs only after the three direct views exist.
      id = R.id.word_summary_toolbar;
      View wordSummaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wordSummaryToolbar == null) {
        break missingId;
      }
      // Any view missing inside the included toolbar makes this nested bind throw, naming that
      // inner id.
      IncludeWordSummaryToolbarBinding binding_wordSummaryToolbar = IncludeWordSummaryToolbarBinding.bind(wordSummaryToolbar);

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityWordsSummaryBinding((LinearLayout) rootView, rvSummary, tvFinish, tvPx,
          binding_wordSummaryToolbar);
    }
    // For example, if only tv_px is absent, the message ends with com.alvenia.toefl:id/tv_px.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
