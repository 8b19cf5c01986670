/*
 * Holds typed references to the activity_model_detail layout: a FrameLayout plus a nested binding
 * for an included toolbar layout. bind finds both children by id, then wraps the included view
 * with IncludeToolbarBinding.bind before building the instance.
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

public final class ActivityModelDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fgContent;

  @NonNull
  public final IncludeToolbarBinding writeModelDetail;

  private ActivityModelDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fgContent, @NonNull IncludeToolbarBinding writeModelDetail) {
    this.rootView = rootView;
    this.fgContent = fgContent;
    this.writeModelDetail = writeModelDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_model_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fg_content;
      FrameLayout fgContent = ViewBindings.findChildViewById(rootView, id);
      if (fgContent == null) {
        break missingId;
      }

      // The included layout is first found as a plain View, because its own binding does the typed
      // lookups inside it.
      id = R.id.writeModelDetail;
      View writeModelDetail = ViewBindings.findChildViewById(rootView, id);
      if (writeModelDetail == null) {
        break missingId;
      }
      // Any exception thrown inside IncludeToolbarBinding.bind propagates straight out of this
      // method; the missing-id handling below covers only the two lookups made here.
      IncludeToolbarBinding binding_writeModelDetail = IncludeToolbarBinding.bind(writeModelDetail);

      return new ActivityModelDetailBinding((LinearLayout) rootView, fgContent,
          binding_writeModelDetail);
    }
    // Reached only when fg_content or writeModelDetail is absent; the id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
