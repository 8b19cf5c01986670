/*
 * Binds the item_write_answer layout to typed fields: a RelativeLayout root with eight required
 * children, mostly TextViews plus a LinearLayout named title and a plain View named line. inflate
 * builds the view tree and delegates to bind. bind resolves the children one by one in a fixed
 * order and returns the immutable binding only when all of them exist, otherwise naming the first
 * missing ID. getRoot returns the RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemWriteAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView isNew;

  @NonNull
  public final TextView labelList1;

  @NonNull
  public final TextView labelList2;

  @NonNull
  public final View line;

  @NonNull
  public final TextView question;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView title2;

  private ItemWriteAnswerBinding(@NonNull RelativeLayout rootView, @NonNull TextView createTime,
      @NonNull TextView isNew, @NonNull TextView labelList1, @NonNull TextView labelList2,
      @NonNull View line, @NonNull TextView question, @NonNull LinearLayout title,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.isNew = isNew;
    this.labelList1 = labelList1;
    this.labelList2 = labelList2;
    this.line = line;
    this.question = question;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The view is added by hand when requested, so a true
    // attachToParent with a null parent fails at addView, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_write_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteAnswerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // Every step sets id before its lookup, so the exception always names the step that failed.
    // For instance, if question and title2 are both absent, the message names question and the
    // later checks are skipped.
    missingId: {
      id = R.id.createTime;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.isNew;
      TextView isNew = ViewBindings.findChildViewById(rootView, id);
      if (isNew == null) {
        break missingId;
      }

      id = R.id.labelList1;
      TextView labelList1 = ViewBindings.findChildViewById(rootView, id);
      if (labelList1 == null) {
        break missingId;
      }

      id = R.id.labelList2;
      TextView labelList2 = ViewBindings.findChildViewById(rootView, id);
      if (labelList2 == null) {
        break missingId;
      }

      // line is looked up as a plain View, so it matches whatever widget carries this ID.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Despite its name, title is typed as a LinearLayout. A view under this ID that is not a
      // LinearLayout fails the implicit cast instead of returning null.
      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied after all eight lookups. A root of another type throws
      // a ClassCastException only once every child has been found.
      return new ItemWriteAnswerBinding((RelativeLayout) rootView, createTime, isNew, labelList1,
          labelList2, line, question, title, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
