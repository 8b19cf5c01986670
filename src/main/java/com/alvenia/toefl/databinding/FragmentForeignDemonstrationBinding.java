/*
 * Binds the fragment_foreign_demonstration layout to an object with one typed field per view.
 * inflate builds the view tree from that layout and passes its root to bind. bind looks up eleven
 * child views by ID and builds the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing ID. The root must be a NestedScrollView, and
 * getRoot returns it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentForeignDemonstrationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final TextView labelList1;

  @NonNull
  public final LinearLayout llLookFy;

  @NonNull
  public final LinearLayout llLookFy2;

  @NonNull
  public final LinearLayout llTopList;

  @NonNull
  public final RecyclerView rvAsList;

  @NonNull
  public final RecyclerView rvSvList;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView tvOpiton;

  @NonNull
  public final TextView tvOpiton2;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found to be
   * non-null.
   */
  private FragmentForeignDemonstrationBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIcon2, @NonNull TextView labelList1,
      @NonNull LinearLayout llLookFy, @NonNull LinearLayout llLookFy2,
      @NonNull LinearLayout llTopList, @NonNull RecyclerView rvAsList,
      @NonNull RecyclerView rvSvList, @NonNull RecyclerView rvTop, @NonNull TextView tvOpiton,
      @NonNull TextView tvOpiton2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIcon2 = ivIcon2;
    this.labelList1 = labelList1;
    this.llLookFy = llLookFy;
    this.llLookFy2 = llLookFy2;
    this.llTopList = llTopList;
    this.rvAsList = rvAsList;
    this.rvSvList = rvSvList;
    this.rvTop = rvTop;
    this.tvOpiton = tvOpiton;
    this.tvOpiton2 = tvOpiton2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForeignDemonstrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForeignDemonstrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent. The attach is done separately below, so bind always gets the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_foreign_demonstration, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForeignDemonstrationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // For example, if ll_look_fy is absent, the three lookups before it succeed and id is set to
    // R.id.ll_look_fy. Control then jumps past the return to the throw below.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.labelList1;
      TextView labelList1 = ViewBindings.findChildViewById(rootView, id);
      if (labelList1 == null) {
        break missingId;
      }

      id = R.id.ll_look_fy;
      LinearLayout llLookFy = ViewBindings.findChildViewById(rootView, id);
      if (llLookFy == null) {
        break missingId;
      }

      id = R.id.ll_look_fy2;
      LinearLayout llLookFy2 = ViewBindings.findChildViewById(rootView, id);
      if (llLookFy2 == null) {
        break missingId;
      }

      id = R.id.ll_top_list;
      LinearLayout llTopList = ViewBindings.findChildViewById(rootView, id);
      if (llTopList == null) {
        break missingId;
      }

      id = R.id.rvAsList;
      RecyclerView rvAsList = ViewBindings.findChildViewById(rootView, id);
      if (rvAsList == null) {
        break missingId;
      }

      id = R.id.rv_svList;
      RecyclerView rvSvList = ViewBindings.findChildViewById(rootView, id);
      if (rvSvList == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tv_opiton;
      TextView tvOpiton = ViewBindings.findChildViewById(rootView, id);
      if (tvOpiton == null) {
        break missingId;
      }

      id = R.id.tv_opiton2;
      TextView tvOpiton2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOpiton2 == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the bound root is not a NestedScrollView, even
      // when all eleven children exist.
      return new FragmentForeignDemonstrationBinding((NestedScrollView) rootView, ivIcon, ivIcon2,
          labelList1, llLookFy, llLookFy2, llTopList, rvAsList, rvSvList, rvTop, tvOpiton,
          tvOpiton2);
    }
    // Turns the numeric ID into its full resource name so the error names the missing view. When
    // several views are absent, the order of the lookups above decides which ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
