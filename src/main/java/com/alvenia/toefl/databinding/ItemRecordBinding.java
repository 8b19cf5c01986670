/*
 * Binds the item_record layout, a LinearLayout root with fourteen required children, to typed
 * fields: three image views, five LinearLayouts, a MySeekBar and five TextViews. Both inflate
 * methods end in bind, which looks up every child in a fixed order and builds the binding only
 * when all of them exist. If any child is missing, bind throws an error naming the first one not
 * found, so a constructed instance never holds a null field.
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
import com.alvenia.toefl.widget.MySeekBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRecordBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ShapeableImageView ivUserHead;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llFen;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Typed as MySeekBar, so the view with id sbPlay must be of that class; the generic lookup
   * result is cast at assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final MySeekBar sbPlay;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ItemRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAudio,
      @NonNull ImageView ivLike, @NonNull ShapeableImageView ivUserHead,
      @NonNull LinearLayout llDel, @NonNull LinearLayout llFen, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llPoints, @NonNull LinearLayout llShare, @NonNull MySeekBar sbPlay,
      @NonNull TextView tvAudioTime, @NonNull TextView tvLikeNum, @NonNull TextView tvPoints,
      @NonNull TextView tvTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivLike = ivLike;
    this.ivUserHead = ivUserHead;
    this.llDel = llDel;
    this.llFen = llFen;
    this.llLike = llLike;
    this.llPoints = llPoints;
    this.llShare = llShare;
    this.sbPlay = sbPlay;
    this.tvAudioTime = tvAudioTime;
    this.tvLikeNum = tvLikeNum;
    this.tvPoints = tvPoints;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends only layout params here; the root is attached by hand below, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups stop at the first miss, in the order written: if ivAudio and ivLike are found but
    // ivUserHead is not, id holds R.id.ivUserHead, control jumps past construction, and llDel
    // through tvUserName are never looked up.
    missingId: {
      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      ShapeableImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llDel;
      LinearLayout llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.llFen;
      LinearLayout llFen = ViewBindings.findChildViewById(rootView, id);
      if (llFen == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llPoints;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.sbPlay;
      MySeekBar sbPlay = ViewBindings.findChildViewById(rootView, id);
      if (sbPlay == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tvLikeNum;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemRecordBinding((LinearLayout) rootView, ivAudio, ivLike, ivUserHead, llDel,
          llFen, llLike, llPoints, llShare, sbPlay, tvAudioTime, tvLikeNum, tvPoints, tvTime,
          tvUserName);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name, so the
    // message names the view, such as ivUserHead, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
