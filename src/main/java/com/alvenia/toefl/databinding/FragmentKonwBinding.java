/*
 * Binds a layout whose root is a RelativeLayout to three TextView references found by ID beneath
 * that root. inflate builds the tree and passes it to bind; bind checks the three IDs in order and
 * either calls the private constructor or throws a NullPointerException naming the first ID not
 * found.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentKonwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvBlur;

  @NonNull
  public final TextView tvUnknow;

  @NonNull
  public final TextView tvknow;

  private FragmentKonwBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvBlur,
      @NonNull TextView tvUnknow, @NonNull TextView tvknow) {
    this.rootView = rootView;
    this.tvBlur = tvBlur;
    this.tvUnknow = tvUnknow;
    this.tvknow = tvknow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKonwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKonwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_konw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKonwBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_blur;
      TextView tvBlur = ViewBindings.findChildViewById(rootView, id);
      if (tvBlur == null) {
        break missingId;
      }

      id = R.id.tv_unknow;
      TextView tvUnknow = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknow == null) {
        break missingId;
      }

      id = R.id.tvknow;
      TextView tvknow = ViewBindings.findChildViewById(rootView, id);
      if (tvknow == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all three lookups pass; a root of another
      // class throws ClassCastException instead of the missing-ID exception.
      return new FragmentKonwBinding((RelativeLayout) rootView, tvBlur, tvUnknow, tvknow);
    }
    // id holds whichever lookup failed; for example, it is tv_unknow when tv_blur was found but
    // tv_unknow was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
