/*
 * Holds typed references to the root LinearLayout and the three required children of the
 * image_with_danmu layout: two AutoPollRecyclerView instances and an ImageView. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each child by ID and only then
 * calls the private constructor, so every public field is non-null once an instance exists.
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
import com.alvenia.toefl.utils.AutoPollRecyclerView;

public final class ImageWithDanmuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoPollRecyclerView chat1;

  @NonNull
  public final AutoPollRecyclerView chat2;

  @NonNull
  public final ImageView image;

  private ImageWithDanmuBinding(@NonNull LinearLayout rootView,
      @NonNull AutoPollRecyclerView chat1, @NonNull AutoPollRecyclerView chat2,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.chat1 = chat1;
    this.chat2 = chat2;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is done by hand below, so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.image_with_danmu, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithDanmuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.chat1;
      // Lookups run in the order chat1, chat2, image. If chat1 and chat2 are found but image is
      // not, id holds R.id.image when the break fires, so the message names image.
      AutoPollRecyclerView chat1 = ViewBindings.findChildViewById(rootView, id);
      if (chat1 == null) {
        break missingId;
      }

      id = R.id.chat2;
      AutoPollRecyclerView chat2 = ViewBindings.findChildViewById(rootView, id);
      if (chat2 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // all three children are found.
      return new ImageWithDanmuBinding((LinearLayout) rootView, chat1, chat2, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
