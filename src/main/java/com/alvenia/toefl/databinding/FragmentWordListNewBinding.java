/*
 * Binds the fragment_word_list_new layout, whose root is a SwipeRefreshLayout, not a LinearLayout.
 * bind looks up five children: an ImageView, two LinearLayouts, two TextViews and a
 * MyRecyclerView. The refreshlayout field is filled from the root itself rather than by lookup. As
 * in the other bindings, a missing child stops bind and raises a NullPointerException naming that
 * child's id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.MyRecyclerView;

public final class FragmentWordListNewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final LinearLayout llPx;

  @NonNull
  public final LinearLayout llTopSize;

  @NonNull
  public final TextView pxTips;

  /**
   * Holds the same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshlayout;

  @NonNull
  public final MyRecyclerView rvWordsList;

  @NonNull
  public final TextView topSize;

  private FragmentWordListNewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivDown, @NonNull LinearLayout llPx, @NonNull LinearLayout llTopSize,
      @NonNull TextView pxTips, @NonNull SwipeRefreshLayout refreshlayout,
      @NonNull MyRecyclerView rvWordsList, @NonNull TextView topSize) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.llPx = llPx;
    this.llTopSize = llTopSize;
    this.pxTips = pxTips;
    this.refreshlayout = refreshlayout;
    this.rvWordsList = rvWordsList;
    this.topSize = topSize;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_word_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordListNewBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ll_px;
      LinearLayout llPx = ViewBindings.findChildViewById(rootView, id);
      if (llPx == null) {
        break missingId;
      }

      id = R.id.ll_top_size;
      LinearLayout llTopSize = ViewBindings.findChildViewById(rootView, id);
      if (llTopSize == null) {
        break missingId;
      }

      id = R.id.px_tips;
      TextView pxTips = ViewBindings.findChildViewById(rootView, id);
      if (pxTips == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, never the root, so the root is cast directly
      // instead. No id is set here, so the break target cannot report it.
      SwipeRefreshLayout refreshlayout = (SwipeRefreshLayout) rootView;

      id = R.id.rv_words_list;
      // The result is assigned to MyRecyclerView, so a view with this id of a different class
      // fails with ClassCastException rather than a null check.
      MyRecyclerView rvWordsList = ViewBindings.findChildViewById(rootView, id);
      if (rvWordsList == null) {
        break missingId;
      }

      id = R.id.top_size;
      TextView topSize = ViewBindings.findChildViewById(rootView, id);
      if (topSize == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once earlier for refreshlayout, so both
      // fields refer to one SwipeRefreshLayout.
      return new FragmentWordListNewBinding((SwipeRefreshLayout) rootView, ivDown, llPx, llTopSize,
          pxTips, refreshlayout, rvWordsList, topSize);
    }
    // Reached only after one of the six id lookups returns null; id holds the last id assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
