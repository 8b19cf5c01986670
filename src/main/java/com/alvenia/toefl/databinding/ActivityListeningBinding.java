/*
 * Holds the views of the activity_listening layout: a LinearLayout root, two included sections
 * bound as IncludeToolbarBinding and IncludeListeningBinding, and two ShapeTextViews, shNext and
 * shPreviousstep. inflate creates the tree, and bind resolves the children in order. bind wraps
 * each included view in its nested binding as soon as it is found. The first missing child stops
 * the process with a NullPointerException naming its id.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityListeningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding listeningToolbar;

  /**
   * A nested binding for the included listening section, built in bind from the ll_listening view.
   */
  @NonNull
  public final IncludeListeningBinding llListening;

  @NonNull
  public final ShapeTextView shNext;

  @NonNull
  public final ShapeTextView shPreviousstep;

  private ActivityListeningBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding listeningToolbar,
      @NonNull IncludeListeningBinding llListening,
      @NonNull ShapeTextView shNext,
      @NonNull ShapeTextView shPreviousstep) {
    this.rootView = rootView;
    this.listeningToolbar = listeningToolbar;
    this.llListening = llListening;
    this.shNext = shNext;
    this.shPreviousstep = shPreviousstep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens through addView below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_listening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListeningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listening_toolbar;
      View listeningToolbar = ViewBindings.findChildViewById(rootView, id);
      if (listeningToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_listeningToolbar = IncludeToolbarBinding.bind(listeningToolbar);

      id = R.id.ll_listening;
      // Looked up as a plain View because it is wrapped by IncludeListeningBinding next rather
      // than used directly.
      View llListening = ViewBindings.findChildViewById(rootView, id);
      if (llListening == null) {
        break missingId;
      }
      IncludeListeningBinding binding_llListening = IncludeListeningBinding.bind(llListening);

      id = R.id.sh_next;
      ShapeTextView shNext = ViewBindings.findChildViewById(rootView, id);
      if (shNext == null) {
        break missingId;
      }

      id = R.id.sh_previousstep;
      ShapeTextView shPreviousstep = ViewBindings.findChildViewById(rootView, id);
      if (shPreviousstep == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires a LinearLayout root.
      return new ActivityListeningBinding((LinearLayout) rootView,
          binding_listeningToolbar,
          binding_llListening,
          shNext,
          shPreviousstep);
    }
    // id holds the last id tried, for example sh_previousstep when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
