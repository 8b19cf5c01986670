package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

/**
 * Binds R.layout.fragment_b_words: a LinearLayout root with an ImageView, a nested LinearLayout, a
 * RecyclerView and two TextViews.
 */
public final class FragmentBWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llTopSecence;

  @NonNull
  public final RecyclerView rvBWordsOption;

  @NonNull
  public final TextView tvBwordsSecence;

  @NonNull
  public final TextView tvLook;

  private FragmentBWordsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTips,
      @NonNull LinearLayout llTopSecence, @NonNull RecyclerView rvBWordsOption,
      @NonNull TextView tvBwordsSecence, @NonNull TextView tvLook) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.llTopSecence = llTopSecence;
    this.rvBWordsOption = rvBWordsOption;
    this.tvBwordsSecence = tvBwordsSecence;
    this.tvLook = tvLook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root instead of the parent. Attaching is
    // done afterwards, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_b_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBWordsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Field names follow the XML ids (for example ll_top_secence becomes llTopSecence), and the
    // exception reports the XML form. Lookups stop at the first missing id.
    missingId: {
      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_top_secence;
      LinearLayout llTopSecence = ViewBindings.findChildViewById(rootView, id);
      if (llTopSecence == null) {
        break missingId;
      }

      id = R.id.rv_b_words_option;
      RecyclerView rvBWordsOption = ViewBindings.findChildViewById(rootView, id);
      if (rvBWordsOption == null) {
        break missingId;
      }

      id = R.id.tv_bwords_secence;
      TextView tvBwordsSecence = ViewBindings.findChildViewById(rootView, id);
      if (tvBwordsSecence == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentBWordsBinding((LinearLayout) rootView, ivTips, llTopSecence,
          rvBWordsOption, tvBwordsSecence, tvLook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
