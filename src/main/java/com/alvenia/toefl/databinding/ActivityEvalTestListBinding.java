/*
 * Holds the views of the activity_eval_test_list layout: a LinearLayout root, a nested toolbar
 * binding, a RecyclerView and a commit TextView. inflate creates the tree and hands it to bind.
 * bind resolves each child in order and either builds the holder or throws a NullPointerException
 * naming the first id it could not find.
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

public final class ActivityEvalTestListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding for the included toolbar, not a raw View. bind builds it from the
   * view found under eval_test_toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding evalTestToolbar;

  @NonNull
  public final RecyclerView rvEvalTest;

  @NonNull
  public final TextView tvCommit;

  private ActivityEvalTestListBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding evalTestToolbar,
      @NonNull RecyclerView rvEvalTest,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.evalTestToolbar = evalTestToolbar;
    this.rvEvalTest = rvEvalTest;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvalTestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvalTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_eval_test_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvalTestListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eval_test_toolbar;
      View evalTestToolbar = ViewBindings.findChildViewById(rootView, id);
      if (evalTestToolbar == null) {
        break missingId;
      }
      // The toolbar lookup yields a plain View, so IncludeToolbarBinding.bind wraps it before the
      // remaining lookups run. Any exception from that call leaves this method unchanged.
      IncludeToolbarBinding binding_evalTestToolbar = IncludeToolbarBinding.bind(evalTestToolbar);

      id = R.id.rv_eval_test;
      RecyclerView rvEvalTest = ViewBindings.findChildViewById(rootView, id);
      if (rvEvalTest == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      return new ActivityEvalTestListBinding((LinearLayout) rootView,
          binding_evalTestToolbar,
          rvEvalTest,
          tvCommit);
    }
    // id still holds the value set just before the failed lookup. So for a missing rv_eval_test,
    // the message names that id rather than the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
