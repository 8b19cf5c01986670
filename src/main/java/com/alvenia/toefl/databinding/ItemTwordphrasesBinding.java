/*
 * Binds the item_twordphrases layout to typed fields: a LinearLayout root and two required
 * TextViews, tvHwd and tvInnerTran. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required view by ID and builds the immutable binding, and it can also
 * wrap a tree that was inflated elsewhere.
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

public final class ItemTwordphrasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHwd;

  @NonNull
  public final TextView tvInnerTran;

  private ItemTwordphrasesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHwd,
      @NonNull TextView tvInnerTran) {
    this.rootView = rootView;
    this.tvHwd = tvHwd;
    this.tvInnerTran = tvInnerTran;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwordphrasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwordphrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent is passed only so that layout params are built
    // for it, and the view is added by hand below. Passing a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_twordphrases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwordphrasesBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // The lookups run in the order shown. If both IDs are absent, only tv_hwd is named, because id
    // still holds that value when the block is left.
    missingId: {
      id = R.id.tv_hwd;
      TextView tvHwd = ViewBindings.findChildViewById(rootView, id);
      if (tvHwd == null) {
        break missingId;
      }

      id = R.id.tv_inner_tran;
      TextView tvInnerTran = ViewBindings.findChildViewById(rootView, id);
      if (tvInnerTran == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // root of the wrong type would be.
      return new ItemTwordphrasesBinding((LinearLayout) rootView, tvHwd, tvInnerTran);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
