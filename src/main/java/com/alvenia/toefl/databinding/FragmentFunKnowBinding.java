/*
 * Binds the fragment_fun_know layout, whose root is a LinearLayout holding one RecyclerView, to a
 * typed object. inflate builds the view tree and hands it to bind, which finds the rvFun child by
 * ID. If rvFun is absent, bind fails with a NullPointerException naming that ID.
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

public final class FragmentFunKnowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFun;

  private FragmentFunKnowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFun) {
    this.rootView = rootView;
    this.rvFun = rvFun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFunKnowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching, when asked, is done by addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_fun_know, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunKnowBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; id then holds its ID.
    int id;
    missingId: {
      id = R.id.rvFun;
      RecyclerView rvFun = ViewBindings.findChildViewById(rootView, id);
      if (rvFun == null) {
        break missingId;
      }

      // Casting the root fails if the view passed in is not a LinearLayout.
      return new FragmentFunKnowBinding((LinearLayout) rootView, rvFun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
