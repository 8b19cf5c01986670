/*
 * Gives typed access to a layout with a LinearLayout root, a FrameLayout and an included toolbar.
 * inflate creates the view tree from activity_oral_model_detail and hands it to bind. bind finds
 * fg_content and then tabModelDetail, wraps the toolbar in IncludeToolbarBinding, and builds the
 * binding only when both are found.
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

public final class ActivityOralModelDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FrameLayout found by fg_content; this binding only references it and adds no children to it.
   */
  @NonNull
  public final FrameLayout fgContent;

  @NonNull
  public final IncludeToolbarBinding tabModelDetail;

  private ActivityOralModelDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fgContent, @NonNull IncludeToolbarBinding tabModelDetail) {
    this.rootView = rootView;
    this.fgContent = fgContent;
    this.tabModelDetail = tabModelDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOralModelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOralModelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_oral_model_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOralModelDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fg_content;
      FrameLayout fgContent = ViewBindings.findChildViewById(rootView, id);
      if (fgContent == null) {
        break missingId;
      }

      id = R.id.tabModelDetail;
      View tabModelDetail = ViewBindings.findChildViewById(rootView, id);
      if (tabModelDetail == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_tabModelDetail = IncludeToolbarBinding.bind(tabModelDetail);

      // The cast assumes rootView is the LinearLayout at the top of activity_oral_model_detail. A
      // root of another type fails here with ClassCastException even though both children were
      // found.
      return new ActivityOralModelDetailBinding((LinearLayout) rootView, fgContent,
          binding_tabModelDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose message names whichever of the two IDs was
    // last assigned to id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
