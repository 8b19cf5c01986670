/*
 * Binds the views of the activity_activate layout into typed fields. inflate loads the layout and
 * hands the root to bind, which looks up each required child by ID in a fixed order. The binding
 * is built only if every child is found. A missing child ends the labeled block, and the ID that
 * failed is turned into its resource name for the thrown NullPointerException. The root must be a
 * LinearLayout, since bind casts it.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView jihuo;

  @NonNull
  public final View lingqu;

  @NonNull
  public final LinearLayout pics;

  @NonNull
  public final EditText shInputNickName;

  private ActivityActivateBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView jihuo, @NonNull View lingqu, @NonNull LinearLayout pics,
      @NonNull EditText shInputNickName) {
    this.rootView = rootView;
    this.image = image;
    this.jihuo = jihuo;
    this.lingqu = lingqu;
    this.pics = pics;
    this.shInputNickName = shInputNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false and then added by hand, so the view passed to bind
    // is the layout root rather than the parent; a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so after a break id holds the ID that failed.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.jihuo;
      TextView jihuo = ViewBindings.findChildViewById(rootView, id);
      if (jihuo == null) {
        break missingId;
      }

      id = R.id.lingqu;
      View lingqu = ViewBindings.findChildViewById(rootView, id);
      if (lingqu == null) {
        break missingId;
      }

      id = R.id.pics;
      LinearLayout pics = ViewBindings.findChildViewById(rootView, id);
      if (pics == null) {
        break missingId;
      }

      id = R.id.shInputNickName;
      EditText shInputNickName = ViewBindings.findChildViewById(rootView, id);
      if (shInputNickName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityActivateBinding((LinearLayout) rootView, image, jihuo, lingqu, pics,
          shInputNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
