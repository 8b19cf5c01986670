/*
 * Binds the fragment_word_list layout, a LinearLayout root with two required children: the
 * RecyclerView rvWordsList and the TextView tvAllw. Inflating and binding run in the same order as
 * the other bindings: the tree is built, then bind resolves each child in turn and either builds
 * the binding or throws on the first one missing.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentWordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWordsList;

  @NonNull
  public final TextView tvAllw;

  private FragmentWordListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWordsList, @NonNull TextView tvAllw) {
    this.rootView = rootView;
    this.rvWordsList = rvWordsList;
    this.tvAllw = tvAllw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is decided by the flag, and a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordListBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // The list is checked before the text view, so if both are missing the exception names
      // rv_words_list.
      id = R.id.rv_words_list;
      RecyclerView rvWordsList = ViewBindings.findChildViewById(rootView, id);
      if (rvWordsList == null) {
        break missingId;
      }

      id = R.id.tv_allw;
      TextView tvAllw = ViewBindings.findChildViewById(rootView, id);
      if (tvAllw == null) {
        break missingId;
      }

      return new FragmentWordListBinding((LinearLayout) rootView, rvWordsList, tvAllw);
    }
    // getResourceName gives the full name, for example com.alvenia.toefl:id/tv_allw, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
