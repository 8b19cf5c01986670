/*
 * Binds the fill-in-the-blanks fragment layout: a LinearLayout root with the app's FillBlankView
 * and two TextViews. inflate builds the tree and calls bind. bind finds the three views by ID in
 * order and returns a binding only if all exist; otherwise it throws an exception naming the first
 * absent ID.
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
import com.alvenia.toefl.widget.fillblankview.FillBlankView;

public final class FragmentFillBlanksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's FillBlankView, so the fillBlankView1 ID in the layout must belong to that
   * class or a subclass; otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FillBlankView fillBlankView1;

  @NonNull
  public final TextView tvCommitAnswer;

  @NonNull
  public final TextView tvquestiontype;

  private FragmentFillBlanksBinding(@NonNull LinearLayout rootView,
      @NonNull FillBlankView fillBlankView1, @NonNull TextView tvCommitAnswer,
      @NonNull TextView tvquestiontype) {
    this.rootView = rootView;
    this.fillBlankView1 = fillBlankView1;
    this.tvCommitAnswer = tvCommitAnswer;
    this.tvquestiontype = tvquestiontype;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillBlanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillBlanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fill_blanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillBlanksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fillBlankView1;
      FillBlankView fillBlankView1 = ViewBindings.findChildViewById(rootView, id);
      if (fillBlankView1 == null) {
        break missingId;
      }

      id = R.id.tv_commit_answer;
      TextView tvCommitAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitAnswer == null) {
        break missingId;
      }

      id = R.id.tvquestiontype;
      TextView tvquestiontype = ViewBindings.findChildViewById(rootView, id);
      if (tvquestiontype == null) {
        break missingId;
      }

      return new FragmentFillBlanksBinding((LinearLayout) rootView, fillBlankView1, tvCommitAnswer,
          tvquestiontype);
    }
    // Example: a layout lacking tv_commit_answer passes the fillBlankView1 check, breaks with id
    // set to R.id.tv_commit_answer, and the message reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
