/*
 * Holds typed references to the views of the include_question_record layout: a ShapeLinearLayout
 * root with an end-record control, a countdown TextView and a VoiceWaveView. Callers can inflate
 * the layout with inflate, which passes the new root to bind. They can also hand a root they
 * inflated themselves directly to bind. bind resolves every child before it builds the object, so
 * a returned binding has all three child fields non-null, and the fields never change afterward.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.VoiceWaveView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class IncludeQuestionRecordBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeLinearLayout shEndRecord;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  private IncludeQuestionRecordBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout shEndRecord, @NonNull TextView tvCountDown,
      @NonNull VoiceWaveView voiceWaveView) {
    this.rootView = rootView;
    this.shEndRecord = shEndRecord;
    this.tvCountDown = tvCountDown;
    this.voiceWaveView = voiceWaveView;
  }

  /**
   * Narrows the ViewBinding return type to ShapeLinearLayout, so callers need no cast to reach
   * shape-specific methods.
   */
  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQuestionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQuestionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params for the root without attaching it.
    // Attaching is done by addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.include_question_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQuestionRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.shEndRecord;
      ShapeLinearLayout shEndRecord = ViewBindings.findChildViewById(rootView, id);
      if (shEndRecord == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // ShapeLinearLayout; any other root type throws ClassCastException here.
      return new IncludeQuestionRecordBinding((ShapeLinearLayout) rootView, shEndRecord,
          tvCountDown, voiceWaveView);
    }
    // id still holds the constant of the failed lookup. For example, if tvCountDown and
    // voiceWaveView are both absent, the message names only tvCountDown, in the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
