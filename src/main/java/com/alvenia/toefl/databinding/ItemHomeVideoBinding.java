/*
 * Binds the item_home_video layout, a title text view and a Material ShapeableImageView under a
 * LinearLayout root. inflate creates the tree and hands its root to bind. bind finds both views in
 * order and builds the binding only if both are present. Otherwise it throws, naming the first one
 * that is missing.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeableImageView waterFallImg;

  private ItemHomeVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull ShapeableImageView waterFallImg) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.waterFallImg = waterFallImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row itself is returned; attaching needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_home_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null exits this block, and id then names the view that is
    // missing.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.water_fall_img;
      // findChildViewById is generic, so a water_fall_img view of another type fails at this
      // assignment with ClassCastException rather than returning null.
      ShapeableImageView waterFallImg = ViewBindings.findChildViewById(rootView, id);
      if (waterFallImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws once both views have been found.
      return new ItemHomeVideoBinding((LinearLayout) rootView, tvTitle, waterFallImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
