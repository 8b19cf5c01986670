/*
 * Binds the item_in_answering layout: three text views under a LinearLayout root. inflate builds
 * the view tree and hands its root to bind. bind finds sentence, translate and tv_id in that
 * order. It builds the binding only when all three exist, and otherwise throws naming the first id
 * it could not find.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemInAnsweringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sentence;

  @NonNull
  public final TextView translate;

  @NonNull
  public final TextView tvId;

  private ItemInAnsweringBinding(@NonNull LinearLayout rootView, @NonNull TextView sentence,
      @NonNull TextView translate, @NonNull TextView tvId) {
    this.rootView = rootView;
    this.sentence = sentence;
    this.translate = translate;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInAnsweringBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not resolved, and the row stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInAnsweringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated row as the return value; if attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_in_answering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInAnsweringBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, and id keeps the failed lookup; with
    // translate absent, translate is reported and tv_id is never searched.
    missingId: {
      id = R.id.sentence;
      TextView sentence = ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root fails this cast with ClassCastException
      // after all three lookups pass.
      return new ItemInAnsweringBinding((LinearLayout) rootView, sentence, translate, tvId);
    }
    // getResourceName converts the numeric id into its resource name so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
