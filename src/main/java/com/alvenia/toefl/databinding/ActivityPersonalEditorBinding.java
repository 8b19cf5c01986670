/*
 * Exposes the views of a layout with an ivUserHead image, two LinearLayout rows, a TextView and an
 * included toolbar as final fields over a LinearLayout root. inflate builds
 * activity_personal_editor and defers to bind. bind looks up ivUserHead, llHead, llNickName,
 * personalToolbar and tvNickName in that order. A returned binding has all five set, and a missing
 * view ends bind with a NullPointerException whose message carries that view's resource name.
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

public final class ActivityPersonalEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llNickName;

  /**
   * Holds the IncludeToolbarBinding made from the view found at personalToolbar, not that view
   * itself.
   */
  @NonNull
  public final IncludeToolbarBinding personalToolbar;

  @NonNull
  public final TextView tvNickName;

  private ActivityPersonalEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUserHead, @NonNull LinearLayout llHead, @NonNull LinearLayout llNickName,
      @NonNull IncludeToolbarBinding personalToolbar, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.ivUserHead = ivUserHead;
    this.llHead = llHead;
    this.llNickName = llNickName;
    this.personalToolbar = personalToolbar;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout params are not resolved against any
   * parent during inflation.
   */
  @NonNull
  public static ActivityPersonalEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a LinearLayout containing all five
   * IDs.
   */
  @NonNull
  public static ActivityPersonalEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivUserHead;
      ImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llHead;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.llNickName;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.personalToolbar;
      View personalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (personalToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_personalToolbar = IncludeToolbarBinding.bind(personalToolbar);

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ActivityPersonalEditorBinding((LinearLayout) rootView, ivUserHead, llHead,
          llNickName, binding_personalToolbar, tvNickName);
    }
    // Reached only through a break, after id was set to the lookup that failed. For example, a
    // layout without tvNickName yields a message ending in id/tvNickName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
