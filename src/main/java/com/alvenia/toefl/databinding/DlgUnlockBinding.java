/*
 * Binds the layout dlg_unlock, resolving an EditText eCode and two TextViews, tvTitls and
 * tvUnlockImmediately, under a LinearLayout root. Both inflate overloads end in bind, and bind can
 * also be called on a view tree inflated elsewhere. It checks e_code, tv_titls and
 * tv_unlock_immediately in that order and stops at the first one that is not found. The fields are
 * final, so one instance always refers to the same views.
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
 * A view binding class for the layout file dlg_unlock.xml.
 */
@SuppressWarnings("unused")
public final class DlgUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText eCode;

  @NonNull
  public final TextView tvTitls;

  @NonNull
  public final TextView tvUnlockImmediately;

  private DlgUnlockBinding(@NonNull LinearLayout rootView, @NonNull EditText eCode,
      @NonNull TextView tvTitls, @NonNull TextView tvUnlockImmediately) {
    this.rootView = rootView;
    this.eCode = eCode;
    this.tvTitls = tvTitls;
    this.tvUnlockImmediately = tvUnlockImmediately;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so root is the layout's own top view; a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dlg_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.e_code;
      EditText eCode = ViewBindings.findChildViewById(rootView, id);
      if (eCode == null) {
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

      return new DlgUnlockBinding((LinearLayout) rootView, eCode, tvTitls, tvUnlockImmediately);
    }
    // Only the id being checked when the block was left is reported: with e_code present and both
    // TextViews absent, the message names tv_titls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
