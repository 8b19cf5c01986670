/*
 * Binds the activity_new_word_book layout, a LinearLayout root with four LinearLayouts, an
 * included summary toolbar, a RecyclerView and a TextView. Both inflate overloads end in bind,
 * which finds every child by id in a fixed order. A missing child stops the binding with a
 * NullPointerException naming its id, so a returned instance always has all seven fields set.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

/**
 * The constructor is private and only bind calls it, so instances exist only when all lookups
 * succeeded.
 */
public final class ActivityNewWordBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPell;

  @NonNull
  public final LinearLayout llScBottom;

  @NonNull
  public final LinearLayout llSs;

  @NonNull
  public final LinearLayout llSsting;

  /**
   * Unlike the other toolbars, this is an IncludeWordSummaryToolbarBinding, built from the view
   * with id new_word_toolbar by that class's bind.
   */
  @NonNull
  public final IncludeWordSummaryToolbarBinding newWordToolbar;

  @NonNull
  public final RecyclerView rvNeww;

  @NonNull
  public final TextView tvAllw;

  private ActivityNewWordBookBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPell, @NonNull LinearLayout llScBottom, @NonNull LinearLayout llSs,
      @NonNull LinearLayout llSsting, @NonNull IncludeWordSummaryToolbarBinding newWordToolbar,
      @NonNull RecyclerView rvNeww, @NonNull TextView tvAllw) {
    this.rootView = rootView;
    this.llPell = llPell;
    this.llScBottom = llScBottom;
    this.llSs = llSs;
    this.llSsting = llSsting;
    this.newWordToolbar = newWordToolbar;
    this.rvNeww = rvNeww;
    this.tvAllw = tvAllw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWordBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWordBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root as the layout itself, while parent, if
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_new_word_book, parent, false);
    // A true value here requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewWordBookBinding bind(@NonNull View rootView) {
    // Each lookup assigns this first, so on a break it still identifies the missing view.
    int id;
    // A failed lookup breaks here and goes to the throw below. Views are checked in declaration
    // order, so ll_pell is reported before any later missing id.
    missingId: {
      id = R.id.ll_pell;
      LinearLayout llPell = ViewBindings.findChildViewById(rootView, id);
      if (llPell == null) {
        break missingId;
      }

      id = R.id.ll_sc_bottom;
      LinearLayout llScBottom = ViewBindings.findChildViewById(rootView, id);
      if (llScBottom == null) {
        break missingId;
      }

      id = R.id.ll_ss;
      LinearLayout llSs = ViewBindings.findChildViewById(rootView, id);
      if (llSs == null) {
        break missingId;
      }

      id = R.id.ll_ssting;
      LinearLayout llSsting = ViewBindings.findChildViewById(rootView, id);
      if (llSsting == null) {
        break missingId;
      }

      id = R.id.new_word_toolbar;
      // The include is fetched as a plain View and wrapped by
      // IncludeWordSummaryToolbarBinding.bind before rv_neww is looked up.
      View newWordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newWordToolbar == null) {
        break missingId;
      }
      IncludeWordSummaryToolbarBinding binding_newWordToolbar = IncludeWordSummaryToolbarBinding.bind(newWordToolbar);

      id = R.id.rv_neww;
      RecyclerView rvNeww = ViewBindings.findChildViewById(rootView, id);
      if (rvNeww == null) {
        break missingId;
      }

      id = R.id.tv_allw;
      TextView tvAllw = ViewBindings.findChildViewById(rootView, id);
      if (tvAllw == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another type throws ClassCastException even after
      // all seven lookups succeed.
      return new ActivityNewWordBookBinding((LinearLayout) rootView, llPell, llScBottom, llSs,
          llSsting, binding_newWordToolbar, rvNeww, tvAllw);
    }
    // If, say, ll_pell and ll_sc_bottom exist but ll_ss does not, id is R.id.ll_ss at the break,
    // and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
