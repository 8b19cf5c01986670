/*
 * Binds layout fragment_test_layout, a LinearLayout with nine TextViews it requires, to public
 * final fields named as their ids stand: jinting, test, tvDlg and the rest. inflate inflates
 * without attaching, adds the root to parent on request, then calls bind. bind is also the entry
 * point for a view that is already inflated. Every field is non-null, because bind returns a
 * binding only after all nine lookups have succeeded.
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

public final class FragmentTestLayoutBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jinting;

  @NonNull
  public final TextView test;

  @NonNull
  public final TextView tvDlg;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvSpokenlanguage;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvWriting;

  @NonNull
  public final TextView tvcjd;

  @NonNull
  public final TextView tvhearing;

  private FragmentTestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jinting,
      @NonNull TextView test,
      @NonNull TextView tvDlg,
      @NonNull TextView tvRead,
      @NonNull TextView tvSpokenlanguage,
      @NonNull TextView tvTest,
      @NonNull TextView tvWriting,
      @NonNull TextView tvcjd,
      @NonNull TextView tvhearing) {
    this.rootView = rootView;
    this.jinting = jinting;
    this.test = test;
    this.tvDlg = tvDlg;
    this.tvRead = tvRead;
    this.tvSpokenlanguage = tvSpokenlanguage;
    this.tvTest = tvTest;
    this.tvWriting = tvWriting;
    this.tvcjd = tvcjd;
    this.tvhearing = tvhearing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_layout, parent, false);
    // parent must be non-null here; this call adds the view, not the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fields' order, and the first null jumps out of the block with id left on
    // that view's id, so later views are not searched; for example, if tvRead and tvcjd are both
    // absent, the error names tvRead.
    missingId: {
      id = R.id.jinting;
      // findChildViewById searches the root's descendants but not the root itself.
      TextView jinting = ViewBindings.findChildViewById(rootView, id);
      if (jinting == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.tvDlg;
      TextView tvDlg = ViewBindings.findChildViewById(rootView, id);
      if (tvDlg == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tvSpokenlanguage;
      TextView tvSpokenlanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSpokenlanguage == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tvWriting;
      TextView tvWriting = ViewBindings.findChildViewById(rootView, id);
      if (tvWriting == null) {
        break missingId;
      }

      id = R.id.tvcjd;
      TextView tvcjd = ViewBindings.findChildViewById(rootView, id);
      if (tvcjd == null) {
        break missingId;
      }

      id = R.id.tvhearing;
      TextView tvhearing = ViewBindings.findChildViewById(rootView, id);
      if (tvhearing == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentTestLayoutBinding((LinearLayout) rootView,
          jinting,
          test,
          tvDlg,
          tvRead,
          tvSpokenlanguage,
          tvTest,
          tvWriting,
          tvcjd,
          tvhearing);
    }
    // Reached only through a break; turns the int id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
