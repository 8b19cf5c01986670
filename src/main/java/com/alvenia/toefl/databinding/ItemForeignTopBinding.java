/*
 * Binds the item_foreign_top layout: an image view, two text views and a LinearLayout that is also
 * the root. inflate creates the tree and hands its root to bind. bind looks up the three children
 * by id. bind does not search for the root; it casts it and stores it as itemLayout, so both
 * itemLayout and getRoot refer to the same object.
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

public final class ItemForeignTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView index;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvName;

  private ItemForeignTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView index, @NonNull LinearLayout itemLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.img = img;
    this.index = index;
    this.itemLayout = itemLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForeignTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to resolve them against, the root's layout_ attributes are not applied until
    // the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForeignTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back for binding; a true attachToParent
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_foreign_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForeignTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run as img, index, tv_name, and the first null ends the search with id still naming
    // that view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the item_layout view that is the root
      // itself is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here, before tv_name is searched.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as itemLayout, so changes
      // through either reference affect the same view.
      return new ItemForeignTopBinding((LinearLayout) rootView, img, index, itemLayout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
