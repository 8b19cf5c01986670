/*
 * Binds R.layout.fragment_question_evalua_read_option, a NestedScrollView root with eleven
 * required children, including two MyWebView instances and a RecyclerView. The flow runs from
 * inflate to bind to the private constructor. bind looks up each child under the root in a fixed
 * order and stops at the first one missing, throwing with its resource name. An instance only
 * holds references into the tree it was bound to.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.alvenia.toefl.ui.customizeView.MyWebView;

/**
 * Each public field is final and non-null once built, since bind refuses to construct an instance
 * with any view missing.
 */
public final class FragmentQuestionEvaluaReadOptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final LinearLayout llWvb;

  @NonNull
  public final RelativeLayout rlQuestion;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvNumAnswer;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvRadio;

  /**
   * Both MyWebView fields are required like the rest; bind fails if either is absent.
   */
  @NonNull
  public final MyWebView wva;

  @NonNull
  public final MyWebView wvb;

  /**
   * Private so that bind, which has already checked all eleven views, is the only way to construct
   * an instance.
   */
  private FragmentQuestionEvaluaReadOptionBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llExpand, @NonNull LinearLayout llWvb,
      @NonNull RelativeLayout rlQuestion, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvExpand, @NonNull TextView tvNumAnswer, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvRadio, @NonNull MyWebView wva, @NonNull MyWebView wvb) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llExpand = llExpand;
    this.llWvb = llWvb;
    this.rlQuestion = rlQuestion;
    this.rvOptions = rvOptions;
    this.tvExpand = tvExpand;
    this.tvNumAnswer = tvNumAnswer;
    this.tvQuestionContent = tvQuestionContent;
    this.tvRadio = tvRadio;
    this.wva = wva;
    this.wvb = wvb;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionEvaluaReadOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the root is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionEvaluaReadOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout's own root, not the parent, which keeps bind's
    // input the same in both modes; any parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_question_evalua_read_option, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a non-null parent, since the root is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionEvaluaReadOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Example: with iv_arrow, ll_expand and ll_wvb present but rlQuestion absent, the block exits
    // with id equal to R.id.rlQuestion, and the seven lookups after it never run.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.ll_wvb;
      LinearLayout llWvb = ViewBindings.findChildViewById(rootView, id);
      if (llWvb == null) {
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

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvNumAnswer;
      TextView tvNumAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAnswer == null) {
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

      id = R.id.wva;
      MyWebView wva = ViewBindings.findChildViewById(rootView, id);
      if (wva == null) {
        break missingId;
      }

      id = R.id.wvb;
      MyWebView wvb = ViewBindings.findChildViewById(rootView, id);
      if (wvb == null) {
        break missingId;
      }

      // Only reached once all eleven views are found; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentQuestionEvaluaReadOptionBinding((NestedScrollView) rootView, ivArrow,
          llExpand, llWvb, rlQuestion, rvOptions, tvExpand, tvNumAnswer, tvQuestionContent, tvRadio,
          wva, wvb);
    }
    // Only reached through a break, so id is always the first missing one; getResourceName gives
    // its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
