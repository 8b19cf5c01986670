/*
 * Exposes the views of the activity_help layout: a LinearLayout root holding a btok TextView, an
 * edit field, an included toolbar and a ShapeableImageView. Both inflate overloads end in bind.
 * bind looks up btok, ed_repcontent, help_toolbar and ivAddImg in that order and wraps the toolbar
 * view in its own binding. It throws a NullPointerException naming the first id not found.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btok;

  /**
   * Typed as EditText because bind assigns the ed_repcontent lookup to that type.
   */
  @NonNull
  public final EditText edRepcontent;

  @NonNull
  public final IncludeToolbarBinding helpToolbar;

  @NonNull
  public final ShapeableImageView ivAddImg;

  private ActivityHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btok,
      @NonNull EditText edRepcontent,
      @NonNull IncludeToolbarBinding helpToolbar,
      @NonNull ShapeableImageView ivAddImg) {
    this.rootView = rootView;
    this.btok = btok;
    this.edRepcontent = edRepcontent;
    this.helpToolbar = helpToolbar;
    this.ivAddImg = ivAddImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params, while attaching is left to addView below.
    // That call requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent, only the first one in
      // the sequence is reported.
      id = R.id.btok;
      TextView btok = ViewBindings.findChildViewById(rootView, id);
      if (btok == null) {
        break missingId;
      }

      id = R.id.ed_repcontent;
      EditText edRepcontent = ViewBindings.findChildViewById(rootView, id);
      if (edRepcontent == null) {
        break missingId;
      }

      id = R.id.help_toolbar;
      View helpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpToolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view that was found. Any exception from this call leaves the method
      // before ivAddImg is checked.
      IncludeToolbarBinding binding_helpToolbar = IncludeToolbarBinding.bind(helpToolbar);

      id = R.id.ivAddImg;
      ShapeableImageView ivAddImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImg == null) {
        break missingId;
      }

      return new ActivityHelpBinding((LinearLayout) rootView,
          btok,
          edRepcontent,
          binding_helpToolbar,
          ivAddImg);
    }
    // Turns the unresolved id into its full resource name. For example, a missing ivAddImg yields
    // a message ending in id/ivAddImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
