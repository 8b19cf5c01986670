/*
 * Holds the five child views of the item_xlx_list_record layout (a ProgressBar and four TextViews
 * under a LinearLayout root) as final fields. inflate builds the view tree and passes it to bind;
 * bind can also be called on a tree the caller already has. bind finds every child by ID before
 * the private constructor stores them, so a returned binding never has a null field.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemXlxListRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbJingdu;

  @NonNull
  public final TextView tvAnswerCorrectly;

  @NonNull
  public final TextView tvAntime;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvTag;

  private ItemXlxListRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbJingdu, @NonNull TextView tvAnswerCorrectly,
      @NonNull TextView tvAntime, @NonNull TextView tvOrderName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.pbJingdu = pbJingdu;
    this.tvAnswerCorrectly = tvAnswerCorrectly;
    this.tvAntime = tvAntime;
    this.tvOrderName = tvOrderName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXlxListRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXlxListRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent while still returning the inflated root, which bind needs, instead of parent. When
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_xlx_list_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXlxListRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so a break leaves id at the first missing view. For
    // example, if tv_antime is absent, pb_jingdu and tvAnswerCorrectly are found, the third check
    // breaks, tvOrderName and tv_tag are never searched, and the message names tv_antime.
    missingId: {
      id = R.id.pb_jingdu;
      ProgressBar pbJingdu = ViewBindings.findChildViewById(rootView, id);
      if (pbJingdu == null) {
        break missingId;
      }

      id = R.id.tvAnswerCorrectly;
      TextView tvAnswerCorrectly = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCorrectly == null) {
        break missingId;
      }

      id = R.id.tv_antime;
      TextView tvAntime = ViewBindings.findChildViewById(rootView, id);
      if (tvAntime == null) {
        break missingId;
      }

      id = R.id.tvOrderName;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after all five children were found; a root of
      // another type throws ClassCastException.
      return new ItemXlxListRecordBinding((LinearLayout) rootView, pbJingdu, tvAnswerCorrectly,
          tvAntime, tvOrderName, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
