/*
 * Binds the include_question_record_save layout to typed fields: a play ImageView, a LinearLayout
 * container, a time TextView, a SeekBar and two ShapeTextView controls under a ShapeLinearLayout
 * root. Both inflate overloads end in bind, which is also the entry point for a view inflated
 * elsewhere. bind checks the six ids in declaration order and either returns a binding with every
 * field set or throws. No partially filled instance is ever returned.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class IncludeQuestionRecordSaveBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivAudioPlay;

  /**
   * Bound from R.id.ll_save_record. Each field name is its id converted to camelCase, for example
   * sh_record_again becomes shRecordAgain, while ids already in camelCase, such as sbMyRecord,
   * keep their spelling.
   */
  @NonNull
  public final LinearLayout llSaveRecord;

  @NonNull
  public final TextView rvRecordTime;

  @NonNull
  public final SeekBar sbMyRecord;

  @NonNull
  public final ShapeTextView shRecordAgain;

  @NonNull
  public final ShapeTextView shRecordSave;

  private IncludeQuestionRecordSaveBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView ivAudioPlay, @NonNull LinearLayout llSaveRecord,
      @NonNull TextView rvRecordTime, @NonNull SeekBar sbMyRecord,
      @NonNull ShapeTextView shRecordAgain, @NonNull ShapeTextView shRecordSave) {
    this.rootView = rootView;
    this.ivAudioPlay = ivAudioPlay;
    this.llSaveRecord = llSaveRecord;
    this.rvRecordTime = rvRecordTime;
    this.sbMyRecord = sbMyRecord;
    this.shRecordAgain = shRecordAgain;
    this.shRecordSave = shRecordSave;
  }

  /**
   * Returns the same ShapeLinearLayout that bind received, typed narrower than ViewBinding
   * requires.
   */
  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQuestionRecordSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params derived from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQuestionRecordSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent to create the root's layout params, and addView below does the
    // attaching. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.include_question_record_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQuestionRecordSaveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivAudioPlay;
      ImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.ll_save_record;
      LinearLayout llSaveRecord = ViewBindings.findChildViewById(rootView, id);
      if (llSaveRecord == null) {
        break missingId;
      }

      id = R.id.rvRecordTime;
      TextView rvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordTime == null) {
        break missingId;
      }

      id = R.id.sbMyRecord;
      SeekBar sbMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (sbMyRecord == null) {
        break missingId;
      }

      id = R.id.sh_record_again;
      ShapeTextView shRecordAgain = ViewBindings.findChildViewById(rootView, id);
      if (shRecordAgain == null) {
        break missingId;
      }

      id = R.id.sh_record_save;
      ShapeTextView shRecordSave = ViewBindings.findChildViewById(rootView, id);
      if (shRecordSave == null) {
        break missingId;
      }

      // Reaching this return means all six lookups found a view. The root cast throws
      // ClassCastException if the layout root is not a ShapeLinearLayout.
      return new IncludeQuestionRecordSaveBinding((ShapeLinearLayout) rootView, ivAudioPlay,
          llSaveRecord, rvRecordTime, sbMyRecord, shRecordAgain, shRecordSave);
    }
    // id keeps the constant of the lookup that failed. For example, if ivAudioPlay is present but
    // ll_save_record is not, the exception message names ll_save_record and none of the later ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
