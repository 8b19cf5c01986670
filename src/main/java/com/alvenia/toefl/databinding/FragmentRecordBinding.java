/*
 * Binds the fragment_record layout, whose LinearLayout root contains an included layout and a
 * MyRecyclerView list. bind finds the included view by id and wraps it in its own
 * EmptyLayoutBinding, so callers reach that layout's children through the nested binding rather
 * than directly. Either both parts are found and an instance is returned, or an exception names
 * the first missing id.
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

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayoutBinding emptyLaout;

  @NonNull
  public final MyRecyclerView rvRecord;

  private FragmentRecordBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyLayoutBinding emptyLaout, @NonNull MyRecyclerView rvRecord) {
    this.rootView = rootView;
    this.emptyLaout = emptyLaout;
    this.rvRecord = rvRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.emptyLaout;
      View emptyLaout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLaout == null) {
        break missingId;
      }
      // The nested binding is created as soon as the included view is found, before rvRecord is
      // looked up. It is therefore built even when rvRecord later turns out to be missing.
      EmptyLayoutBinding binding_emptyLaout = EmptyLayoutBinding.bind(emptyLaout);

      id = R.id.rvRecord;
      MyRecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type makes this throw
      // ClassCastException.
      return new FragmentRecordBinding((LinearLayout) rootView, binding_emptyLaout, rvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
