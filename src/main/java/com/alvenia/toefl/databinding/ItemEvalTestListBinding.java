/*
 * Binds the item_eval_test_list layout: three text views under a LinearLayout root. The inflate
 * overloads create the tree and delegate to bind. bind finds tv_look, tvcreateTime and tvtyping in
 * that order and builds the binding only if all three are present. Otherwise it throws naming the
 * first one that is absent.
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

public final class ItemEvalTestListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvcreateTime;

  @NonNull
  public final TextView tvtyping;

  private ItemEvalTestListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLook,
      @NonNull TextView tvcreateTime, @NonNull TextView tvtyping) {
    this.rootView = rootView;
    this.tvLook = tvLook;
    this.tvcreateTime = tvcreateTime;
    this.tvtyping = tvtyping;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvalTestListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and without attaching, so the caller must add
    // the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvalTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is returned to bind; attaching happens only through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_eval_test_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvalTestListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On the first null, control jumps past the return to the code after this block, carrying that
    // lookup's id.
    missingId: {
      id = R.id.tv_look;
      TextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tvcreateTime;
      TextView tvcreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvcreateTime == null) {
        break missingId;
      }

      id = R.id.tvtyping;
      TextView tvtyping = ViewBindings.findChildViewById(rootView, id);
      if (tvtyping == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // three lookups have passed.
      return new ItemEvalTestListBinding((LinearLayout) rootView, tvLook, tvcreateTime, tvtyping);
    }
    // Turns the numeric id into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
