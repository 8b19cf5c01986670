/*
 * Binds the fragment_twordphrases layout, which has a LinearLayout root and one required child,
 * the RecyclerView rvTwordPhrases. The inflate overloads create the tree and hand it to bind. bind
 * looks up that child and, if it is absent, throws a NullPointerException carrying the child's
 * resource name.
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

public final class FragmentTwordphrasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTwordPhrases;

  private FragmentTwordphrasesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTwordPhrases) {
    this.rootView = rootView;
    this.rvTwordPhrases = rvTwordPhrases;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwordphrasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwordphrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added by hand below, which
    // needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_twordphrases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwordphrasesBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.rv_twordPhrases;
      RecyclerView rvTwordPhrases = ViewBindings.findChildViewById(rootView, id);
      if (rvTwordPhrases == null) {
        break missingId;
      }

      // The root itself is never searched, only cast, so a root of any other type fails here with
      // ClassCastException.
      return new FragmentTwordphrasesBinding((LinearLayout) rootView, rvTwordPhrases);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
