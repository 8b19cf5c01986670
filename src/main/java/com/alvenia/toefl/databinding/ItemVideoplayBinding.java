/*
 * Binds the item_videoplay layout to typed fields: a ConstraintLayout root, several LinearLayout
 * and TextView children, an ImageView and a MyJzvdStdTiktok video view. inflate creates the tree
 * and delegates to bind. bind looks up every required child in a fixed order and fails on the
 * first one missing. The root is held twice: in the private rootLayout returned by getRoot, and in
 * the public rootView field. Both hold the same object that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.MyJzvdStdTiktok;

public final class ItemVideoplayBinding implements ViewBinding {
  /**
   * Backs getRoot. It refers to the same ConstraintLayout instance as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivDiscoverLike;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llDiscoverLike;

  @NonNull
  public final LinearLayout llMore;

  /**
   * Public alias of the root, filled from the cast made partway through bind rather than by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDlike;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MyJzvdStdTiktok videoView;

  private ItemVideoplayBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivDiscoverLike, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llDiscoverLike, @NonNull LinearLayout llMore,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvDlike, @NonNull TextView tvTitle,
      @NonNull MyJzvdStdTiktok videoView) {
    this.rootLayout = rootLayout;
    this.ivDiscoverLike = ivDiscoverLike;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.llBack = llBack;
    this.llDiscoverLike = llDiscoverLike;
    this.llMore = llMore;
    this.rootView = rootView;
    this.tvDlike = tvDlike;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVideoplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView, not by the inflater. parent only informs the layout params,
    // and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_videoplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoplayBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // The lookups stop at the first miss and report that ID. For example, if ll_more and tv_dlike
    // are both absent, only ll_more is named.
    missingId: {
      id = R.id.iv_discover_like;
      ImageView ivDiscoverLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverLike == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_discover_like;
      LinearLayout llDiscoverLike = ViewBindings.findChildViewById(rootView, id);
      if (llDiscoverLike == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      // This cast sits between the lookups. If ll_more is found but the root is not a
      // ConstraintLayout, a ClassCastException is thrown here before tv_dlike, tvTitle and
      // video_view are checked. Moving it would change which error a broken layout produces.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tv_dlike;
      TextView tvDlike = ViewBindings.findChildViewById(rootView, id);
      if (tvDlike == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The lookup is typed to MyJzvdStdTiktok. A view of another class under this ID would fail
      // the implicit cast rather than return null.
      MyJzvdStdTiktok videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast a second time for rootLayout, so both fields end up pointing at the same
      // object.
      return new ItemVideoplayBinding((ConstraintLayout) rootView, ivDiscoverLike, linearLayout,
          linearLayout2, llBack, llDiscoverLike, llMore, rootView1, tvDlike, tvTitle, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
