/*
 * Binds the activity_spell layout, a LinearLayout root whose only required child is the view with
 * id spell_toolbar. bind wraps that view in an IncludeBcToolbarBinding, and the inflate overloads
 * produce the root and pass it to bind. If the toolbar id is missing, bind ends in a
 * NullPointerException that names it.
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

public final class ActivitySpellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeBcToolbarBinding spellToolbar;

  private ActivitySpellBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeBcToolbarBinding spellToolbar) {
    this.rootView = rootView;
    this.spellToolbar = spellToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's root is returned even when a parent is given.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_spell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.spell_toolbar;
      View spellToolbar = ViewBindings.findChildViewById(rootView, id);
      if (spellToolbar == null) {
        break missingId;
      }
      // Only the nested binding is kept; the raw toolbar view is not stored as a field of its own.
      IncludeBcToolbarBinding binding_spellToolbar = IncludeBcToolbarBinding.bind(spellToolbar);

      // The cast assumes the layout root is a LinearLayout; a root of another class throws
      // ClassCastException here.
      return new ActivitySpellBinding((LinearLayout) rootView, binding_spellToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
