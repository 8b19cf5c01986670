/*
 * Binds the layout evalua_result_top_layout, resolving eight views under a LinearLayout root: two
 * CircularProgressView widgets, five TextViews and one plain View. inflate builds the tree and
 * passes its root to bind. bind looks the ids up one by one in a fixed order and returns an
 * instance only when all eight are present. Otherwise it throws a NullPointerException naming the
 * first missing id. Every field is final and set once in the private constructor.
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
import com.alvenia.toefl.widget.CircularProgressView;

/**
 * A view binding class for the layout file evalua_result_top_layout.xml.
 */
@SuppressWarnings("unused")
public final class EvaluaResultTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById returns its generic type, so the assignment in bind casts; a view with id
   * cpv_progress that is not a CircularProgressView fails there with ClassCastException.
   */
  @NonNull
  public final CircularProgressView cpvProgress;

  @NonNull
  public final CircularProgressView cpvProgressA;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvAccuracyA;

  @NonNull
  public final TextView tvAccuracyB;

  @NonNull
  public final TextView tvFenA;

  @NonNull
  public final TextView tvFenB;

  /**
   * Typed as plain View, so no cast narrows it and a view of any type with id view is accepted.
   */
  @NonNull
  public final View view;

  private EvaluaResultTopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressView cpvProgress, @NonNull CircularProgressView cpvProgressA,
      @NonNull TextView textView3, @NonNull TextView tvAccuracyA, @NonNull TextView tvAccuracyB,
      @NonNull TextView tvFenA, @NonNull TextView tvFenB, @NonNull View view) {
    this.rootView = rootView;
    this.cpvProgress = cpvProgress;
    this.cpvProgressA = cpvProgressA;
    this.textView3 = textView3;
    this.tvAccuracyA = tvAccuracyA;
    this.tvAccuracyB = tvAccuracyB;
    this.tvFenA = tvFenA;
    this.tvFenB = tvFenB;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluaResultTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluaResultTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated LinearLayout rather than parent, which is what bind must
    // receive; a true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.evalua_result_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluaResultTopLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cpv_progress;
      CircularProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.cpv_progress_a;
      CircularProgressView cpvProgressA = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgressA == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvAccuracyA;
      TextView tvAccuracyA = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracyA == null) {
        break missingId;
      }

      id = R.id.tvAccuracyB;
      TextView tvAccuracyB = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracyB == null) {
        break missingId;
      }

      id = R.id.tvFenA;
      TextView tvFenA = ViewBindings.findChildViewById(rootView, id);
      if (tvFenA == null) {
        break missingId;
      }

      id = R.id.tvFenB;
      TextView tvFenB = ViewBindings.findChildViewById(rootView, id);
      if (tvFenB == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below needs this id and all seven
      // earlier ids to be found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new EvaluaResultTopLayoutBinding((LinearLayout) rootView, cpvProgress, cpvProgressA,
          textView3, tvAccuracyA, tvAccuracyB, tvFenA, tvFenB, view);
    }
    // Example: if tvAccuracyA is present but tvAccuracyB and tvFenA are not, the block is left at
    // tvAccuracyB and only that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
