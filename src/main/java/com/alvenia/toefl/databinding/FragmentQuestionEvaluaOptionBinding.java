/*
 * Binds R.layout.fragment_question_evalua_option, whose NestedScrollView root holds eight required
 * children, among them a RecyclerView, a VoiceWaveView and several TextViews. inflate creates the
 * tree, and bind resolves every child in a fixed order. bind then either builds the instance or
 * throws, naming the first id it could not find, and the constructor only stores references.
 * Nothing is shared between instances.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.VoiceWaveView;

/**
 * Every public field is final and set once; bind's checks mean none is null after construction.
 */
public final class FragmentQuestionEvaluaOptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView listingTypeName;

  @NonNull
  public final LinearLayout llListeningTop;

  @NonNull
  public final RelativeLayout rlQuestion;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvNumAnswer;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvRadio;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  /**
   * Private: instances come only from bind, after all eight views have been found.
   */
  private FragmentQuestionEvaluaOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView listingTypeName, @NonNull LinearLayout llListeningTop,
      @NonNull RelativeLayout rlQuestion, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvNumAnswer, @NonNull TextView tvQuestionContent, @NonNull TextView tvRadio,
      @NonNull VoiceWaveView voiceWaveView) {
    this.rootView = rootView;
    this.listingTypeName = listingTypeName;
    this.llListeningTop = llListeningTop;
    this.rlQuestion = rlQuestion;
    this.rvOptions = rvOptions;
    this.tvNumAnswer = tvNumAnswer;
    this.tvQuestionContent = tvQuestionContent;
    this.tvRadio = tvRadio;
    this.voiceWaveView = voiceWaveView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionEvaluaOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionEvaluaOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated root itself, which is what bind
    // must receive; the parent only shapes layout params here.
    View root = inflater.inflate(R.layout.fragment_question_evalua_option, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionEvaluaOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Example: if listingTypeName and ll_listening_top are found but rlQuestion is missing, id
    // holds R.id.rlQuestion at the break and the remaining five lookups are skipped.
    missingId: {
      id = R.id.listingTypeName;
      TextView listingTypeName = ViewBindings.findChildViewById(rootView, id);
      if (listingTypeName == null) {
        break missingId;
      }

      id = R.id.ll_listening_top;
      LinearLayout llListeningTop = ViewBindings.findChildViewById(rootView, id);
      if (llListeningTop == null) {
        break missingId;
      }

      id = R.id.rlQuestion;
      RelativeLayout rlQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvNumAnswer;
      TextView tvNumAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestionContent;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tvRadio;
      TextView tvRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is some other view type.
      return new FragmentQuestionEvaluaOptionBinding((NestedScrollView) rootView, listingTypeName,
          llListeningTop, rlQuestion, rvOptions, tvNumAnswer, tvQuestionContent, tvRadio,
          voiceWaveView);
    }
    // getResourceName maps the failing id to its package:type/entry name so the
    // NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
