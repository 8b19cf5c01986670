/*
 * Holds typed references to the views of the activity_review_bwords layout under a LinearLayout
 * root: an included toolbar of type IncludeBcToolbarBinding, a FrameLayout content area, a
 * LinearLayout and three TextViews. The inflate overloads create the view tree and pass it to
 * bind, which resolves the six children by id in order and throws on the first one it cannot find.
 * The id set and field types match ActivityReviewWordsBinding; only the inflated layout differs.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityReviewBwordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeBcToolbarBinding bcToolbar;

  @NonNull
  public final FrameLayout flBcContent;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUk;

  @NonNull
  public final TextView tvWordsName;

  /**
   * Private, so every instance comes from bind with all six children already resolved.
   */
  private ActivityReviewBwordsBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeBcToolbarBinding bcToolbar, @NonNull FrameLayout flBcContent,
      @NonNull LinearLayout llPlay, @NonNull TextView tvPhone, @NonNull TextView tvUk,
      @NonNull TextView tvWordsName) {
    this.rootView = rootView;
    this.bcToolbar = bcToolbar;
    this.flBcContent = flBcContent;
    this.llPlay = llPlay;
    this.tvPhone = tvPhone;
    this.tvUk = tvUk;
    this.tvWordsName = tvWordsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBwordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewBwordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_review_bwords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewBwordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bc_toolbar;
      View bcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bcToolbar == null) {
        break missingId;
      }
      // bc_toolbar is kept only as the nested binding built from the found view.
      IncludeBcToolbarBinding binding_bcToolbar = IncludeBcToolbarBinding.bind(bcToolbar);

      id = R.id.fl_bc_content;
      FrameLayout flBcContent = ViewBindings.findChildViewById(rootView, id);
      if (flBcContent == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_uk;
      TextView tvUk = ViewBindings.findChildViewById(rootView, id);
      if (tvUk == null) {
        break missingId;
      }

      id = R.id.tv_words_name;
      TextView tvWordsName = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new ActivityReviewBwordsBinding((LinearLayout) rootView, binding_bcToolbar,
          flBcContent, llPlay, tvPhone, tvUk, tvWordsName);
    }
    // Reached only after a break, with id holding the first failed lookup. For example, id is
    // fl_bc_content when bc_toolbar was found but fl_bc_content was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
