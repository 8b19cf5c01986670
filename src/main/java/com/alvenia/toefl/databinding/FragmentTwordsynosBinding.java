/*
 * Binds the fragment_twordsynos layout, a LinearLayout root holding the single RecyclerView
 * rvTwordSynos. Callers inflate through either overload, or call bind on an existing tree. bind
 * either returns a binding with the list set or throws, naming the missing id.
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

public final class FragmentTwordsynosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTwordSynos;

  private FragmentTwordsynosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTwordSynos) {
    this.rootView = rootView;
    this.rvTwordSynos = rvTwordSynos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwordsynosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwordsynosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_twordsynos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwordsynosBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so the list must sit inside the root
      // rather than be the root.
      id = R.id.rv_twordSynos;
      RecyclerView rvTwordSynos = ViewBindings.findChildViewById(rootView, id);
      if (rvTwordSynos == null) {
        break missingId;
      }

      return new FragmentTwordsynosBinding((LinearLayout) rootView, rvTwordSynos);
    }
    // Only the lookup above can break here, so id is always R.id.rv_twordSynos at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
