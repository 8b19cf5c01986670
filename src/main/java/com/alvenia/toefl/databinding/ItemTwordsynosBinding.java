/*
 * Binds the item_twordsynos layout to typed fields: a LinearLayout root holding five required
 * child views, one of them a nested RecyclerView. inflate builds the tree and hands it to bind.
 * bind resolves the children in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first ID it could not find. All fields are final, so a binding
 * always refers to the views it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemTwordsynosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJiantou;

  @NonNull
  public final LinearLayout llHide;

  @NonNull
  public final RecyclerView rvTwordsynosInner;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvTwordsynosTran;

  private ItemTwordsynosBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJiantou,
      @NonNull LinearLayout llHide, @NonNull RecyclerView rvTwordsynosInner,
      @NonNull TextView tvPos, @NonNull TextView tvTwordsynosTran) {
    this.rootView = rootView;
    this.ivJiantou = ivJiantou;
    this.llHide = llHide;
    this.rvTwordsynosInner = rvTwordsynosInner;
    this.tvPos = tvPos;
    this.tvTwordsynosTran = tvTwordsynosTran;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwordsynosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwordsynosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added manually, so the inflater
    // only uses parent, when it is non-null, to build layout params. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_twordsynos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwordsynosBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // Each step overwrites id before its lookup, so on a miss id names the view that failed. For
    // example, if tv_pos and tv_twordsynos_tran are both absent, the message names tv_pos and
    // never reaches the later check.
    missingId: {
      id = R.id.iv_jiantou;
      ImageView ivJiantou = ViewBindings.findChildViewById(rootView, id);
      if (ivJiantou == null) {
        break missingId;
      }

      id = R.id.ll_hide;
      LinearLayout llHide = ViewBindings.findChildViewById(rootView, id);
      if (llHide == null) {
        break missingId;
      }

      id = R.id.rv_twordsynos_inner;
      RecyclerView rvTwordsynosInner = ViewBindings.findChildViewById(rootView, id);
      if (rvTwordsynosInner == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_twordsynos_tran;
      TextView tvTwordsynosTran = ViewBindings.findChildViewById(rootView, id);
      if (tvTwordsynosTran == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups pass. A root of another type
      // therefore throws a ClassCastException rather than the missing-view error.
      return new ItemTwordsynosBinding((LinearLayout) rootView, ivJiantou, llHide,
          rvTwordsynosInner, tvPos, tvTwordsynosTran);
    }
    // getResourceName turns the int ID back into its resource name, so the message names the
    // layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
