/*
 * Binds the activity_error_correction layout: a toolbar include, an EditText, a ShapeableImageView
 * and six TextViews. inflate creates the layout and passes its root to bind. bind looks each view
 * up by id in a fixed order, wraps the include in an IncludeToolbarBinding, and builds the
 * instance only when all nine lookups succeed. Otherwise it throws a NullPointerException naming
 * the first missing id, so every public field of a returned binding is non-null.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityErrorCorrectionBinding implements ViewBinding {
  /**
   * Root of the layout, returned typed as LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btok;

  @NonNull
  public final EditText edRepcontent;

  @NonNull
  public final IncludeToolbarBinding helpToolbar;

  @NonNull
  public final ShapeableImageView ivAddImg;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvC;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvTagName;

  /**
   * Private; only bind constructs instances, after each view has been found.
   */
  private ActivityErrorCorrectionBinding(@NonNull LinearLayout rootView, @NonNull TextView btok,
      @NonNull EditText edRepcontent, @NonNull IncludeToolbarBinding helpToolbar,
      @NonNull ShapeableImageView ivAddImg, @NonNull TextView tvA, @NonNull TextView tvB,
      @NonNull TextView tvC, @NonNull TextView tvD, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.btok = btok;
    this.edRepcontent = edRepcontent;
    this.helpToolbar = helpToolbar;
    this.ivAddImg = ivAddImg;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvC = tvC;
    this.tvD = tvD;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added with addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_error_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorCorrectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups start with btok and the toolbar comes third. A layout lacking both ed_repcontent
      // and help_toolbar is therefore reported as missing ed_repcontent.
      id = R.id.btok;
      TextView btok = ViewBindings.findChildViewById(rootView, id);
      if (btok == null) {
        break missingId;
      }

      id = R.id.ed_repcontent;
      EditText edRepcontent = ViewBindings.findChildViewById(rootView, id);
      if (edRepcontent == null) {
        break missingId;
      }

      id = R.id.help_toolbar;
      // Found as a plain View because only the IncludeToolbarBinding built from it is stored.
      View helpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_helpToolbar = IncludeToolbarBinding.bind(helpToolbar);

      id = R.id.ivAddImg;
      ShapeableImageView ivAddImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImg == null) {
        break missingId;
      }

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_c;
      TextView tvC = ViewBindings.findChildViewById(rootView, id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.tv_d;
      TextView tvD = ViewBindings.findChildViewById(rootView, id);
      if (tvD == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityErrorCorrectionBinding((LinearLayout) rootView, btok, edRepcontent,
          binding_helpToolbar, ivAddImg, tvA, tvB, tvC, tvD, tvTagName);
    }
    // Only reached by a break out of the block; converts the kept id into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
