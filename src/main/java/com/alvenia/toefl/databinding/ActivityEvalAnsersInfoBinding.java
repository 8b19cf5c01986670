/*
 * Binds the activity_eval_ansers_info layout, which needs just two views: a toolbar include,
 * wrapped as an IncludeToolbarBinding, and an ImageView. inflate creates the layout and passes its
 * root to bind. bind returns an instance only when both views are found and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityEvalAnsersInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding hToolbar;

  @NonNull
  public final ImageView ivAn;

  private ActivityEvalAnsersInfoBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding hToolbar, @NonNull ImageView ivAn) {
    this.rootView = rootView;
    this.hToolbar = hToolbar;
    this.ivAn = ivAn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvalAnsersInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvalAnsersInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true the root is added to parent afterwards, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_eval_ansers_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvalAnsersInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The toolbar is checked first, so if both views are absent the message names h_toolbar.
      id = R.id.h_toolbar;
      View hToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_hToolbar = IncludeToolbarBinding.bind(hToolbar);

      id = R.id.iv_an;
      ImageView ivAn = ViewBindings.findChildViewById(rootView, id);
      if (ivAn == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws.
      return new ActivityEvalAnsersInfoBinding((LinearLayout) rootView, binding_hToolbar, ivAn);
    }
    // Reached only by a break; looks up the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
