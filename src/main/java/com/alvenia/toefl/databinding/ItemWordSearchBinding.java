/*
 * Binds the item_word_search layout: a LinearLayout root with two required TextViews, tvBrefCn and
 * tvWord. inflate creates the tree and hands it to bind. bind fetches both views by ID and returns
 * the binding, or throws a NullPointerException naming the first absent ID.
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

public final class ItemWordSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBrefCn;

  @NonNull
  public final TextView tvWord;

  private ItemWordSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBrefCn,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvBrefCn = tvBrefCn;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater. It is added manually when attachToParent is
    // true, which needs a non-null parent, while parent otherwise only shapes the layout params.
    View root = inflater.inflate(R.layout.item_word_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordSearchBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // tv_brefCn is checked first. If both views are missing, the message names it and tv_word is
    // never looked up.
    missingId: {
      id = R.id.tv_brefCn;
      TextView tvBrefCn = ViewBindings.findChildViewById(rootView, id);
      if (tvBrefCn == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The root cast follows both lookups, so missing children are reported ahead of a wrongly
      // typed root.
      return new ItemWordSearchBinding((LinearLayout) rootView, tvBrefCn, tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
