/*
 * Binds the fragment_reportcard_insert layout, a NestedScrollView root with eleven required child
 * views: a LinearLayout, a RelativeLayout, a RecyclerView and eight text views. inflate inflates
 * the layout and calls bind. bind resolves each child by id in a fixed order and either constructs
 * the instance or throws at the first view it cannot find. Every field is final and non-null, set
 * once by the private constructor, so the fields are not updated if views are later replaced in
 * the tree.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentReportcardInsertBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound from the id ll_lookoriginal. tvAnalysisOptions, tvArticlePart and tvCategory are
   * likewise bound from ids with underscores.
   */
  @NonNull
  public final LinearLayout llLookoriginal;

  @NonNull
  public final RelativeLayout rlQuestion;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvAnalysisOptions;

  @NonNull
  public final TextView tvArticlePart;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvInsertContent;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvRadio;

  @NonNull
  public final TextView tvRightAnser;

  @NonNull
  public final TextView tvUserAnser;

  /**
   * Eight of the eleven views are TextViews passed by position, so the argument order must match
   * the call in bind exactly. A swap still compiles but binds the views to the wrong fields.
   */
  private FragmentReportcardInsertBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llLookoriginal, @NonNull RelativeLayout rlQuestion,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvAnalysisOptions,
      @NonNull TextView tvArticlePart, @NonNull TextView tvCategory,
      @NonNull TextView tvInsertContent, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvRadio, @NonNull TextView tvRightAnser, @NonNull TextView tvUserAnser) {
    this.rootView = rootView;
    this.llLookoriginal = llLookoriginal;
    this.rlQuestion = rlQuestion;
    this.rvOptions = rvOptions;
    this.tvAnalysisOptions = tvAnalysisOptions;
    this.tvArticlePart = tvArticlePart;
    this.tvCategory = tvCategory;
    this.tvInsertContent = tvInsertContent;
    this.tvQuestionContent = tvQuestionContent;
    this.tvRadio = tvRadio;
    this.tvRightAnser = tvRightAnser;
    this.tvUserAnser = tvUserAnser;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportcardInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportcardInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflation only borrows LayoutParams from parent. Attaching is
    // left to addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reportcard_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportcardInsertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so the break carries out the id of the first absent view.
    // For instance, with tvInsertContent missing, the six views before it are found,
    // tvQuestionContent and the rest are never searched, and the message names tvInsertContent.
    missingId: {
      id = R.id.ll_lookoriginal;
      LinearLayout llLookoriginal = ViewBindings.findChildViewById(rootView, id);
      if (llLookoriginal == null) {
        break missingId;
      }

      id = R.id.rlQuestion;
      RelativeLayout rlQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tv_analysis_options;
      TextView tvAnalysisOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisOptions == null) {
        break missingId;
      }

      id = R.id.tv_articlePart;
      TextView tvArticlePart = ViewBindings.findChildViewById(rootView, id);
      if (tvArticlePart == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvInsertContent;
      TextView tvInsertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertContent == null) {
        break missingId;
      }

      id = R.id.tvQuestionContent;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tvRadio;
      TextView tvRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio == null) {
        break missingId;
      }

      id = R.id.tvRightAnser;
      TextView tvRightAnser = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnser == null) {
        break missingId;
      }

      id = R.id.tvUserAnser;
      TextView tvUserAnser = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAnser == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The root cast throws ClassCastException if
      // the layout's root is not a NestedScrollView.
      return new FragmentReportcardInsertBinding((NestedScrollView) rootView, llLookoriginal,
          rlQuestion, rvOptions, tvAnalysisOptions, tvArticlePart, tvCategory, tvInsertContent,
          tvQuestionContent, tvRadio, tvRightAnser, tvUserAnser);
    }
    // getResourceName maps the int id back to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
