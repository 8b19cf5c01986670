/*
 * Wraps the design-data fragment layout, whose LinearLayout root holds one required RecyclerView.
 * inflate creates the view tree and hands it to bind, and bind can also be called directly on a
 * view inflated elsewhere. bind finds the list by ID, casts the root to LinearLayout and builds
 * the binding.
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

public final class FragmentDisignDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDesignData;

  private FragmentDisignDataBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDesignData) {
    this.rootView = rootView;
    this.rvDesignData = rvDesignData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisignDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisignDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_disign_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisignDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvDesignData;
      RecyclerView rvDesignData = ViewBindings.findChildViewById(rootView, id);
      if (rvDesignData == null) {
        break missingId;
      }

      return new FragmentDisignDataBinding((LinearLayout) rootView, rvDesignData);
    }
    // Reached only when rvDesignData is absent, since id is never reassigned after that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
