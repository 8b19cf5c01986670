/*
 * Binds the fragment_reportcard_classification layout, a NestedScrollView root holding nineteen
 * required child views: five layouts, two image views, two MySeekBar views and ten text views.
 * inflate builds the tree and passes it to bind, which looks up every child by id and fills the
 * fields through the private constructor. Because bind throws on the first missing id, a returned
 * instance never has a null field, and the layout must keep all nineteen ids. Several ids use
 * underscores while their fields are camel case, so searching the layout for a field name will not
 * find its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.MySeekBar;

public final class FragmentReportcardClassificationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout groupResultOptions;

  @NonNull
  public final ImageView ivAudioPlay;

  @NonNull
  public final ImageView ivAudioPlayB;

  @NonNull
  public final LinearLayout llAudio;

  /**
   * Filled from the view with id ll_lookoriginal, not llLookoriginal.
   */
  @NonNull
  public final LinearLayout llLookoriginal;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlQuestion;

  @NonNull
  public final MySeekBar sbAudio;

  /**
   * Filled from the view with id sb_listening. The other seek bar, sbAudio, uses the id sbAudio,
   * so these are two distinct views and the layout must provide both.
   */
  @NonNull
  public final MySeekBar sbListening;

  @NonNull
  public final TextView tvAllTimeB;

  /**
   * Filled from id tv_analysis_options. The next field and tvCategory likewise come from
   * tv_articlePart and tv_category.
   */
  @NonNull
  public final TextView tvAnalysisOptions;

  @NonNull
  public final TextView tvArticlePart;

  @NonNull
  public final TextView tvAudioTimeB;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvRightAnser;

  @NonNull
  public final TextView tvTotaltime;

  @NonNull
  public final TextView tvUserAnser;

  /**
   * All nineteen views are passed by position, and ten of them share the TextView type. An
   * argument swapped with another of the same type still compiles but binds the wrong view, so the
   * order must match the call in bind.
   */
  private FragmentReportcardClassificationBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout groupResultOptions, @NonNull ImageView ivAudioPlay,
      @NonNull ImageView ivAudioPlayB, @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llLookoriginal, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlQuestion, @NonNull MySeekBar sbAudio, @NonNull MySeekBar sbListening,
      @NonNull TextView tvAllTimeB, @NonNull TextView tvAnalysisOptions,
      @NonNull TextView tvArticlePart, @NonNull TextView tvAudioTimeB, @NonNull TextView tvCategory,
      @NonNull TextView tvCurTime, @NonNull TextView tvQuestionContent,
      @NonNull TextView tvRightAnser, @NonNull TextView tvTotaltime, @NonNull TextView tvUserAnser) {
    this.rootView = rootView;
    this.groupResultOptions = groupResultOptions;
    this.ivAudioPlay = ivAudioPlay;
    this.ivAudioPlayB = ivAudioPlayB;
    this.llAudio = llAudio;
    this.llLookoriginal = llLookoriginal;
    this.llTop = llTop;
    this.rlQuestion = rlQuestion;
    this.sbAudio = sbAudio;
    this.sbListening = sbListening;
    this.tvAllTimeB = tvAllTimeB;
    this.tvAnalysisOptions = tvAnalysisOptions;
    this.tvArticlePart = tvArticlePart;
    this.tvAudioTimeB = tvAudioTimeB;
    this.tvCategory = tvCategory;
    this.tvCurTime = tvCurTime;
    this.tvQuestionContent = tvQuestionContent;
    this.tvRightAnser = tvRightAnser;
    this.tvTotaltime = tvTotaltime;
    this.tvUserAnser = tvUserAnser;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportcardClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportcardClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The root is attached by the addView call below when
    // attachToParent is true, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_reportcard_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportcardClassificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id into id, so on a break id names the view that was absent.
    // If ivAudioPlay is present but ivAudioPlayB is not, the message reports the ivAudioPlayB id,
    // and later views such as llAudio are never searched.
    missingId: {
      id = R.id.groupResultOptions;
      LinearLayout groupResultOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupResultOptions == null) {
        break missingId;
      }

      id = R.id.ivAudioPlay;
      ImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.ivAudioPlayB;
      ImageView ivAudioPlayB = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayB == null) {
        break missingId;
      }

      id = R.id.llAudio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_lookoriginal;
      LinearLayout llLookoriginal = ViewBindings.findChildViewById(rootView, id);
      if (llLookoriginal == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlQuestion;
      RelativeLayout rlQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion == null) {
        break missingId;
      }

      id = R.id.sbAudio;
      MySeekBar sbAudio = ViewBindings.findChildViewById(rootView, id);
      if (sbAudio == null) {
        break missingId;
      }

      id = R.id.sb_listening;
      MySeekBar sbListening = ViewBindings.findChildViewById(rootView, id);
      if (sbListening == null) {
        break missingId;
      }

      id = R.id.tvAllTimeB;
      TextView tvAllTimeB = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTimeB == null) {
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

      id = R.id.tvAudioTimeB;
      TextView tvAudioTimeB = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimeB == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tvQuestionContent;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tvRightAnser;
      TextView tvRightAnser = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnser == null) {
        break missingId;
      }

      id = R.id.tvTotaltime;
      TextView tvTotaltime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotaltime == null) {
        break missingId;
      }

      id = R.id.tvUserAnser;
      TextView tvUserAnser = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAnser == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast to NestedScrollView throws
      // ClassCastException if the layout root has another type.
      return new FragmentReportcardClassificationBinding((NestedScrollView) rootView,
          groupResultOptions, ivAudioPlay, ivAudioPlayB, llAudio, llLookoriginal, llTop, rlQuestion,
          sbAudio, sbListening, tvAllTimeB, tvAnalysisOptions, tvArticlePart, tvAudioTimeB,
          tvCategory, tvCurTime, tvQuestionContent, tvRightAnser, tvTotaltime, tvUserAnser);
    }
    // getResourceName converts the int id into its package:type/entry name, so the exception text
    // identifies the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
