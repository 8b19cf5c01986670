/*
 * Wraps the fragment_spoken_topics layout, whose LinearLayout root holds two RecyclerViews. It has
 * a single inflate method and no bind, so it always builds its own parentless, detached tree and
 * cannot wrap one inflated elsewhere.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvenia.toefl.R;

/** Binding for R.layout.fragment_spoken_topics: the topic groups and their topics. */
public final class FragmentSpokenTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvtopicconent;

  @NonNull
  public final RecyclerView rvtopicmenu;

  private FragmentSpokenTopicsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvtopicconent, @NonNull RecyclerView rvtopicmenu) {
    this.rootView = rootView;
    this.rvtopicconent = rvtopicconent;
    this.rvtopicmenu = rvtopicmenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpokenTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container until the caller
    // adds it.
    View root = inflater.inflate(R.layout.fragment_spoken_topics, null, false);
    // The root is cast to LinearLayout, and the two lists are fetched with findViewById on it and
    // handed straight to the constructor.
    return new FragmentSpokenTopicsBinding((LinearLayout) root,
        root.findViewById(R.id.rvtopicconent), root.findViewById(R.id.rvtopicmenu));
  }
}
