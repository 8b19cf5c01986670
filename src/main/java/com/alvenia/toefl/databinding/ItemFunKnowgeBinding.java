/*
 * Binds the item_fun_knowge layout: two image views and two text views under a LinearLayout root.
 * Both inflate overloads end in bind. bind looks up the four children in a fixed order and builds
 * the binding only when all four are present; otherwise it throws a NullPointerException naming
 * the first missing id. Callers then read the children through the public final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemFunKnowgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaterlike;

  @NonNull
  public final ImageView waterFallImg;

  private ItemFunKnowgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeart,
      @NonNull TextView tvTitle, @NonNull TextView tvWaterlike, @NonNull ImageView waterFallImg) {
    this.rootView = rootView;
    this.ivHeart = ivHeart;
    this.tvTitle = tvTitle;
    this.tvWaterlike = tvWaterlike;
    this.waterFallImg = waterFallImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunKnowgeBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned row has no parent and its layout_ attributes are not yet applied; the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunKnowgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets a non-null parent supply layout
    // params; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_fun_knowge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunKnowgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findChildViewById searches only descendants of rootView, so each of these ids must be on a
    // child of the root, not on the root.
    missingId: {
      id = R.id.iv_heart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_waterlike;
      TextView tvWaterlike = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterlike == null) {
        break missingId;
      }

      // Found last, so if both iv_heart and water_fall_img are absent, only iv_heart appears in
      // the exception.
      id = R.id.water_fall_img;
      ImageView waterFallImg = ViewBindings.findChildViewById(rootView, id);
      if (waterFallImg == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemFunKnowgeBinding((LinearLayout) rootView, ivHeart, tvTitle, tvWaterlike,
          waterFallImg);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
