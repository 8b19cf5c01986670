/*
 * Holds the views of the item_dlg_twordsentences layout, one image view and two text views under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind. bind finds each
 * child by id and keeps it in a final field. Callers either inflate a fresh layout or bind a view
 * tree that already exists, then reach the children through the public fields and the whole row
 * through getRoot.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemDlgTwordsentencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSaudio;

  @NonNull
  public final TextView tvScn;

  @NonNull
  public final TextView tvScontent;

  private ItemDlgTwordsentencesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSaudio,
      @NonNull TextView tvScn, @NonNull TextView tvScontent) {
    this.rootView = rootView;
    this.ivSaudio = ivSaudio;
    this.tvScn = tvScn;
    this.tvScontent = tvScontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDlgTwordsentencesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDlgTwordsentencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand still lets a non-null
    // parent supply layout params. If attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_dlg_twordsentences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDlgTwordsentencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds that lookup, so only
    // the first absent view in this order is reported; with tv_scn absent, the exception names
    // tv_scn and tv_scontent is never searched.
    missingId: {
      id = R.id.iv_saudio;
      ImageView ivSaudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSaudio == null) {
        break missingId;
      }

      id = R.id.tv_scn;
      TextView tvScn = ViewBindings.findChildViewById(rootView, id);
      if (tvScn == null) {
        break missingId;
      }

      id = R.id.tv_scontent;
      TextView tvScontent = ViewBindings.findChildViewById(rootView, id);
      if (tvScontent == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root passes every lookup and then fails
      // this cast with ClassCastException.
      return new ItemDlgTwordsentencesBinding((LinearLayout) rootView, ivSaudio, tvScn,
          tvScontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
