/*
 * Binds the item_xlx_list layout: a LinearLayout root with six required children, namely two
 * LinearLayouts, a ProgressBar and three TextViews. inflate creates the tree and passes it to
 * bind. bind resolves the children in a fixed order and returns the binding, or throws a
 * NullPointerException naming the first ID not found. All fields are final and set once in the
 * private constructor.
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

public final class ItemXlxListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLastSeq;

  @NonNull
  public final LinearLayout llLastSeq2;

  @NonNull
  public final ProgressBar pbJingdu;

  @NonNull
  public final TextView tvAnswerCorrectly;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvTag;

  private ItemXlxListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLastSeq,
      @NonNull LinearLayout llLastSeq2, @NonNull ProgressBar pbJingdu,
      @NonNull TextView tvAnswerCorrectly, @NonNull TextView tvOrderName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.llLastSeq = llLastSeq;
    this.llLastSeq2 = llLastSeq2;
    this.pbJingdu = pbJingdu;
    this.tvAnswerCorrectly = tvAnswerCorrectly;
    this.tvOrderName = tvOrderName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXlxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXlxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater. A non-null parent is
    // needed when it is true, and otherwise it only provides layout params.
    View root = inflater.inflate(R.layout.item_xlx_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXlxListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // The lookups run from ll_last_seq to tv_tag. If, say, pb_jingdu and tv_tag are both missing,
    // the message names pb_jingdu, because the block is left at that step with id still set to it.
    missingId: {
      id = R.id.ll_last_seq;
      LinearLayout llLastSeq = ViewBindings.findChildViewById(rootView, id);
      if (llLastSeq == null) {
        break missingId;
      }

      id = R.id.ll_last_seq2;
      LinearLayout llLastSeq2 = ViewBindings.findChildViewById(rootView, id);
      if (llLastSeq2 == null) {
        break missingId;
      }

      id = R.id.pb_jingdu;
      // The lookup is typed to ProgressBar. A different widget under this ID fails the implicit
      // cast rather than producing null.
      ProgressBar pbJingdu = ViewBindings.findChildViewById(rootView, id);
      if (pbJingdu == null) {
        break missingId;
      }

      id = R.id.tvAnswerCorrectly;
      TextView tvAnswerCorrectly = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCorrectly == null) {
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

      // The LinearLayout cast on the root happens only after all six lookups succeed, so
      // missing-view errors come first.
      return new ItemXlxListBinding((LinearLayout) rootView, llLastSeq, llLastSeq2, pbJingdu,
          tvAnswerCorrectly, tvOrderName, tvTag);
    }
    // getResourceName converts the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
