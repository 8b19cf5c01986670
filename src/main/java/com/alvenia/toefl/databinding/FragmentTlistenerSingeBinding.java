/*
 * Gives typed access to the views of the fragment_tlistener_singe layout, so callers can reach
 * them without repeated lookups. The inflate overloads build the view tree and pass it to bind.
 * Callers that already have a tree can call bind directly. bind resolves all eight child views by
 * id and gives them to the private constructor. Every field is final, so a binding stays tied to
 * the one tree it was built from.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentTlistenerSingeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProgressBar;

  @NonNull
  public final ProgressBar pbContentTime;

  @NonNull
  public final RecyclerView rvSinge;

  @NonNull
  public final TextView tvCommitAnswer;

  @NonNull
  public final TextView tvContentTime;

  @NonNull
  public final TextView tvContentTimea;

  @NonNull
  public final TextView tvquestiontype;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentTlistenerSingeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProgressBar, @NonNull ProgressBar pbContentTime,
      @NonNull RecyclerView rvSinge, @NonNull TextView tvCommitAnswer,
      @NonNull TextView tvContentTime, @NonNull TextView tvContentTimea,
      @NonNull TextView tvquestiontype, @NonNull View vLine) {
    this.rootView = rootView;
    this.llProgressBar = llProgressBar;
    this.pbContentTime = pbContentTime;
    this.rvSinge = rvSinge;
    this.tvCommitAnswer = tvCommitAnswer;
    this.tvContentTime = tvContentTime;
    this.tvContentTimea = tvContentTimea;
    this.tvquestiontype = tvquestiontype;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTlistenerSingeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTlistenerSingeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from the
    // layout's layout_* attributes. Attaching is done by hand below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tlistener_singe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTlistenerSingeBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // Each lookup records its id before searching. A null result breaks out with id naming that
    // view, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.llProgressBar;
      LinearLayout llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }

      id = R.id.pb_contentTime;
      ProgressBar pbContentTime = ViewBindings.findChildViewById(rootView, id);
      if (pbContentTime == null) {
        break missingId;
      }

      id = R.id.rvSinge;
      RecyclerView rvSinge = ViewBindings.findChildViewById(rootView, id);
      if (rvSinge == null) {
        break missingId;
      }

      id = R.id.tv_commit_answer;
      TextView tvCommitAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitAnswer == null) {
        break missingId;
      }

      id = R.id.tvContentTime;
      TextView tvContentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTime == null) {
        break missingId;
      }

      id = R.id.tvContentTimea;
      TextView tvContentTimea = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTimea == null) {
        break missingId;
      }

      id = R.id.tvquestiontype;
      TextView tvquestiontype = ViewBindings.findChildViewById(rootView, id);
      if (tvquestiontype == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentTlistenerSingeBinding((LinearLayout) rootView, llProgressBar,
          pbContentTime, rvSinge, tvCommitAnswer, tvContentTime, tvContentTimea, tvquestiontype,
          vLine);
    }
    // Reached only through a break. The numeric id is turned into its resource name, in the form
    // com.alvenia.toefl:id/rvSinge, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
