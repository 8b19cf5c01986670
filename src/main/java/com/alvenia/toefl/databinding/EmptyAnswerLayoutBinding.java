/*
 * Binds the layout empty_answer_layout, which needs a single TextView with id tv_content_nodata
 * under a LinearLayout root. inflate produces the tree and delegates to bind. bind finds the
 * TextView or throws, so a returned instance always carries a non-null tvContentNodata.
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

/**
 * A view binding class for the layout file empty_answer_layout.xml.
 */
@SuppressWarnings("unused")
public final class EmptyAnswerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContentNodata;

  private EmptyAnswerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContentNodata) {
    this.rootView = rootView;
    this.tvContentNodata = tvContentNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so the result is the new root, not parent; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.empty_answer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyAnswerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_content_nodata;
      TextView tvContentNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNodata == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the tree's top view to be one.
      return new EmptyAnswerLayoutBinding((LinearLayout) rootView, tvContentNodata);
    }
    // Only one id is checked, so this message can only name tv_content_nodata, in its full
    // resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
