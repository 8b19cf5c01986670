/*
 * Ties the activity_tips layout to typed view references. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up all eight required children by id, wraps the
 * included toolbar in its own IncludeToolbarBinding, and keeps them all in final fields. If the
 * layout lacks any of these ids, bind fails straight away with a NullPointerException naming the
 * id, rather than failing later at first use.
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

public final class ActivityTipsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the root through the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAn;

  @NonNull
  public final TextView tvJx;

  @NonNull
  public final View vBs;

  @NonNull
  public final View vDdcs;

  @NonNull
  public final View vGdxq;

  @NonNull
  public final View vJrscb;

  @NonNull
  public final View vZdysx;

  /**
   * This is a nested binding rather than a raw view: bind passes the view found under xqm_bar to
   * IncludeToolbarBinding.bind, so the toolbar's inner views are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding xqmBar;

  private ActivityTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAn,
      @NonNull TextView tvJx, @NonNull View vBs, @NonNull View vDdcs, @NonNull View vGdxq,
      @NonNull View vJrscb, @NonNull View vZdysx, @NonNull IncludeToolbarBinding xqmBar) {
    this.rootView = rootView;
    this.ivAn = ivAn;
    this.tvJx = tvJx;
    this.vBs = vBs;
    this.vDdcs = vDdcs;
    this.vGdxq = vGdxq;
    this.vJrscb = vJrscb;
    this.vZdysx = vZdysx;
    this.xqmBar = xqmBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without layout params from any parent,
    // so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, so the parent only supplies layout params; the
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's id. For
    // example, if iv_an is present and tv_jx is absent, the block exits at tv_jx and the later
    // lookups are skipped.
    missingId: {
      id = R.id.iv_an;
      ImageView ivAn = ViewBindings.findChildViewById(rootView, id);
      if (ivAn == null) {
        break missingId;
      }

      id = R.id.tv_jx;
      TextView tvJx = ViewBindings.findChildViewById(rootView, id);
      if (tvJx == null) {
        break missingId;
      }

      id = R.id.v_bs;
      View vBs = ViewBindings.findChildViewById(rootView, id);
      if (vBs == null) {
        break missingId;
      }

      id = R.id.v_ddcs;
      View vDdcs = ViewBindings.findChildViewById(rootView, id);
      if (vDdcs == null) {
        break missingId;
      }

      id = R.id.v_gdxq;
      View vGdxq = ViewBindings.findChildViewById(rootView, id);
      if (vGdxq == null) {
        break missingId;
      }

      id = R.id.v_jrscb;
      View vJrscb = ViewBindings.findChildViewById(rootView, id);
      if (vJrscb == null) {
        break missingId;
      }

      id = R.id.v_zdysx;
      View vZdysx = ViewBindings.findChildViewById(rootView, id);
      if (vZdysx == null) {
        break missingId;
      }

      id = R.id.xqm_bar;
      View xqmBar = ViewBindings.findChildViewById(rootView, id);
      if (xqmBar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_xqmBar = IncludeToolbarBinding.bind(xqmBar);

      // The cast assumes the layout root is a LinearLayout; any other root type would fail here
      // with a ClassCastException.
      return new ActivityTipsBinding((LinearLayout) rootView, ivAn, tvJx, vBs, vDdcs, vGdxq, vJrscb,
          vZdysx, binding_xqmBar);
    }
    // Reached only through a break. getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
