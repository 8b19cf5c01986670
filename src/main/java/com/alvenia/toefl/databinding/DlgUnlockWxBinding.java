/*
 * Resolves one EditText and three TextViews from the layout dlg_unlock_wx under a LinearLayout
 * root. inflate builds the tree, optionally attaches it, and hands the root to bind. bind looks up
 * e_code, tv_qx, tv_titls and tv_unlock_immediately in that order. It either builds an instance
 * holding all four or throws a NullPointerException naming the first id it could not find.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

/**
 * A view binding class for the layout file dlg_unlock_wx.xml.
 */
@SuppressWarnings("unused")
public final class DlgUnlockWxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText eCode;

  @NonNull
  public final TextView tvQx;

  @NonNull
  public final TextView tvTitls;

  @NonNull
  public final TextView tvUnlockImmediately;

  private DlgUnlockWxBinding(@NonNull LinearLayout rootView, @NonNull EditText eCode,
      @NonNull TextView tvQx, @NonNull TextView tvTitls, @NonNull TextView tvUnlockImmediately) {
    this.rootView = rootView;
    this.eCode = eCode;
    this.tvQx = tvQx;
    this.tvTitls = tvTitls;
    this.tvUnlockImmediately = tvUnlockImmediately;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgUnlockWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgUnlockWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the returned view is the layout's root and not parent, which is what bind
    // needs; addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dlg_unlock_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgUnlockWxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.e_code;
      EditText eCode = ViewBindings.findChildViewById(rootView, id);
      if (eCode == null) {
        break missingId;
      }

      id = R.id.tv_qx;
      TextView tvQx = ViewBindings.findChildViewById(rootView, id);
      if (tvQx == null) {
        break missingId;
      }

      id = R.id.tv_titls;
      TextView tvTitls = ViewBindings.findChildViewById(rootView, id);
      if (tvTitls == null) {
        break missingId;
      }

      id = R.id.tv_unlock_immediately;
      TextView tvUnlockImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockImmediately == null) {
        break missingId;
      }

      return new DlgUnlockWxBinding((LinearLayout) rootView, eCode, tvQx, tvTitls,
          tvUnlockImmediately);
    }
    // Example: a tree that holds e_code but lacks tv_qx leaves id at R.id.tv_qx, and the later ids
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
