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
 * Binds R.layout.fragment_answering_ideas: a LinearLayout root with one RecyclerView.
 */
public final class FragmentAnsweringIdeasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIdeas;

  private FragmentAnsweringIdeasBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvIdeas) {
    this.rootView = rootView;
    this.rvIdeas = rvIdeas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnsweringIdeasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnsweringIdeasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the inflated root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_answering_ideas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnsweringIdeasBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The XML id is rv_ideas while the field is rvIdeas. A missing view is reported under the
      // XML name.
      id = R.id.rv_ideas;
      RecyclerView rvIdeas = ViewBindings.findChildViewById(rootView, id);
      if (rvIdeas == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAnsweringIdeasBinding((LinearLayout) rootView, rvIdeas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
