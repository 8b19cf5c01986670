/*
 * Gives typed access to the single MyRecyclerView inside the LinearLayout root of
 * R.layout.fragment_property. inflate builds the tree and hands its root to bind. bind looks the
 * list up below the root and throws, naming the id, if it is absent. The private constructor keeps
 * both references.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.MyRecyclerView;

public final class FragmentPropertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyRecyclerView tvTwordRels;

  private FragmentPropertyBinding(@NonNull LinearLayout rootView,
      @NonNull MyRecyclerView tvTwordRels) {
    this.rootView = rootView;
    this.tvTwordRels = tvTwordRels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent;
    // addView does the attaching when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.tv_twordRels;
      MyRecyclerView tvTwordRels = ViewBindings.findChildViewById(rootView, id);
      if (tvTwordRels == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentPropertyBinding((LinearLayout) rootView, tvTwordRels);
    }
    // With only one lookup, id here can only be R.id.tv_twordRels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
