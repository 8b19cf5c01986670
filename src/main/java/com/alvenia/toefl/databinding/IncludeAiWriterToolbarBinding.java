/*
 * Exposes the seven required children of the include_ai_writer_toolbar layout as public final
 * fields, alongside its LinearLayout root. Those children are a Toolbar, three ImageViews, two
 * LinearLayouts and a TextView. Both inflate overloads turn the layout resource into views and
 * delegate to bind. bind searches the tree under the given root for each child by ID in a fixed
 * order and reaches the private constructor only when every lookup succeeds. No state is shared
 * beyond the references captured at construction.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class IncludeAiWriterToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llComm;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarRightFy;

  @NonNull
  public final ImageView toolbarRightFyb;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Reached only from bind, after all seven views are confirmed non-null.
   */
  private IncludeAiWriterToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llComm,
      @NonNull LinearLayout llToobarBack, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarRightFy, @NonNull ImageView toolbarRightFyb,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ivMyBackImg = ivMyBackImg;
    this.llComm = llComm;
    this.llToobarBack = llToobarBack;
    this.toolbar = toolbar;
    this.toolbarRightFy = toolbarRightFy;
    this.toolbarRightFyb = toolbarRightFyb;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAiWriterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAiWriterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards keeps the returned root as the inflated layout
    // itself, whatever parent is given.
    View root = inflater.inflate(R.layout.include_ai_writer_toolbar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAiWriterToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      // The resource ID is ll_comm while the field is llComm; renaming the ID in the layout
      // requires changing it here.
      id = R.id.ll_comm;
      LinearLayout llComm = ViewBindings.findChildViewById(rootView, id);
      if (llComm == null) {
        break missingId;
      }

      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_right_fy;
      ImageView toolbarRightFy = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightFy == null) {
        break missingId;
      }

      // Example: if toolbar_right_fy is found but toolbar_right_fyb is not, id is
      // R.id.toolbar_right_fyb at the break, and toolbar_title is never looked up.
      id = R.id.toolbar_right_fyb;
      ImageView toolbarRightFyb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightFyb == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a missing child is
      // reported before a wrong root type would be.
      return new IncludeAiWriterToolbarBinding((LinearLayout) rootView, ivMyBackImg, llComm,
          llToobarBack, toolbar, toolbarRightFy, toolbarRightFyb, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
