/*
 * Wraps the fragment_tbase_fanwen layout: a LinearLayout root holding the TextViews tvFanWen and
 * tvquestiontype. inflate builds the tree and delegates to bind, which finds both views by id, in
 * that order, before constructing the binding, so the fields of a returned instance are never
 * null. If a view is absent, bind throws a NullPointerException naming the first missing id.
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

public final class FragmentTbaseFanwenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFanWen;

  @NonNull
  public final TextView tvquestiontype;

  private FragmentTbaseFanwenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFanWen,
      @NonNull TextView tvquestiontype) {
    this.rootView = rootView;
    this.tvFanWen = tvFanWen;
    this.tvquestiontype = tvquestiontype;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTbaseFanwenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTbaseFanwenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is added to it below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tbase_fanwen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbaseFanwenBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the constructor, with id still set to the id whose lookup failed; for
    // example, a missing tvquestiontype yields a message ending in id/tvquestiontype.
    missingId: {
      id = R.id.tvFanWen;
      TextView tvFanWen = ViewBindings.findChildViewById(rootView, id);
      if (tvFanWen == null) {
        break missingId;
      }

      id = R.id.tvquestiontype;
      TextView tvquestiontype = ViewBindings.findChildViewById(rootView, id);
      if (tvquestiontype == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentTbaseFanwenBinding((LinearLayout) rootView,
          tvFanWen,
          tvquestiontype);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
