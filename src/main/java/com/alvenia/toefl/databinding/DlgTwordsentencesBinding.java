/*
 * Binds the layout dlg_twordsentences, whose LinearLayout root must contain one RecyclerView with
 * id rv_more_twordsentences. inflate creates the tree without letting the inflater attach it and
 * optionally adds it to parent. It then passes the root to bind, which resolves the RecyclerView
 * or throws.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

/**
 * A view binding class for the layout file dlg_twordsentences.xml.
 */
@SuppressWarnings("unused")
public final class DlgTwordsentencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMoreTwordsentences;

  private DlgTwordsentencesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMoreTwordsentences) {
    this.rootView = rootView;
    this.rvMoreTwordsentences = rvMoreTwordsentences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgTwordsentencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgTwordsentencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root, not parent; attaching follows only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dlg_twordsentences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTwordsentencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_more_twordsentences;
      RecyclerView rvMoreTwordsentences = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreTwordsentences == null) {
        break missingId;
      }

      // Reached only when the single lookup succeeds; the root is cast to LinearLayout, so a
      // layout whose top view is another type fails here.
      return new DlgTwordsentencesBinding((LinearLayout) rootView, rvMoreTwordsentences);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
