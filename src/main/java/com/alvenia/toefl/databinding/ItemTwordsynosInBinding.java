/*
 * Binds the item_twordsynos_in layout: a LinearLayout root with a single required TextView, tvHwd.
 * inflate creates the tree and delegates to bind, which finds tvHwd by ID or throws naming the
 * missing ID.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemTwordsynosInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHwd;

  private ItemTwordsynosInBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHwd) {
    this.rootView = rootView;
    this.tvHwd = tvHwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwordsynosInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwordsynosInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand when asked. parent still lets the
    // inflater build layout params, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_twordsynos_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwordsynosInBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      // With only one lookup, id can only be tv_hwd when the block is left.
      id = R.id.tv_hwd;
      TextView tvHwd = ViewBindings.findChildViewById(rootView, id);
      if (tvHwd == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after the lookup. A root of another type throws a
      // ClassCastException here.
      return new ItemTwordsynosInBinding((LinearLayout) rootView, tvHwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
