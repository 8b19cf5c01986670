/*
 * Binds the item_typing_base_inner layout to typed fields: a LinearLayout root with two required
 * TextViews and one plain View, vLine. inflate builds the tree and passes it to bind. bind
 * resolves tv_letter, tv_option and v_line in that order and throws for the first one that is
 * absent.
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

public final class ItemTypingBaseInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLetter;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final View vLine;

  private ItemTypingBaseInnerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLetter,
      @NonNull TextView tvOption, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvLetter = tvLetter;
    this.tvOption = tvOption;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypingBaseInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypingBaseInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView instead of by the inflater, while parent still shapes the
    // layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_typing_base_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypingBaseInnerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    missingId: {
      id = R.id.tv_letter;
      TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // vLine is looked up as a plain View, so any widget carrying this ID satisfies the check.
      // Only a total absence of the ID throws.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast comes last, so all three IDs are checked before a wrongly typed root could
      // surface as a ClassCastException.
      return new ItemTypingBaseInnerBinding((LinearLayout) rootView, tvLetter, tvOption, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
