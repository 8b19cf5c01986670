/*
 * Holds typed references to the 21 child views of the fragment_reportcard_option layout and to its
 * root LinearLayout, so callers read fields instead of repeating findViewById. The two inflate
 * overloads create the tree from the layout and hand it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind checks every child id in a fixed order and calls the private
 * constructor only once all have been found, so each public field of a returned instance refers to
 * a real view. Nothing here sets text, listeners or playback state; callers drive the views
 * directly.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class FragmentReportcardOptionBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, reachable only through getRoot; it is the view a host
   * adds to its hierarchy or returns as its content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudioPlay;

  @NonNull
  public final ImageView ivAudioPlayB;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llLookoriginal;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final SeekBar sbAudio;

  @NonNull
  public final SeekBar sbListening;

  @NonNull
  public final TextView tvAllTimeB;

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
  public final TextView tvRadio;

  @NonNull
  public final TextView tvRightAnser;

  @NonNull
  public final TextView tvTotaltime;

  @NonNull
  public final TextView tvUserAnser;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvwordTip;

  /**
   * Private, so instances come only from bind after each argument has been checked non-null; many
   * parameters share the TextView type, so a swapped argument in the call from bind would still
   * compile and silently bind the wrong view.
   */
  private FragmentReportcardOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAudioPlay,
      @NonNull ImageView ivAudioPlayB,
      @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llLookoriginal,
      @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvOptions,
      @NonNull SeekBar sbAudio,
      @NonNull SeekBar sbListening,
      @NonNull TextView tvAllTimeB,
      @NonNull TextView tvAnalysisOptions,
      @NonNull TextView tvArticlePart,
      @NonNull TextView tvAudioTimeB,
      @NonNull TextView tvCategory,
      @NonNull TextView tvCurTime,
      @NonNull TextView tvQuestionContent,
      @NonNull TextView tvRadio,
      @NonNull TextView tvRightAnser,
      @NonNull TextView tvTotaltime,
      @NonNull TextView tvUserAnser,
      @NonNull TextView tvWord,
      @NonNull TextView tvwordTip) {
    this.rootView = rootView;
    this.ivAudioPlay = ivAudioPlay;
    this.ivAudioPlayB = ivAudioPlayB;
    this.llAudio = llAudio;
    this.llLookoriginal = llLookoriginal;
    this.llTop = llTop;
    this.rvOptions = rvOptions;
    this.sbAudio = sbAudio;
    this.sbListening = sbListening;
    this.tvAllTimeB = tvAllTimeB;
    this.tvAnalysisOptions = tvAnalysisOptions;
    this.tvArticlePart = tvArticlePart;
    this.tvAudioTimeB = tvAudioTimeB;
    this.tvCategory = tvCategory;
    this.tvCurTime = tvCurTime;
    this.tvQuestionContent = tvQuestionContent;
    this.tvRadio = tvRadio;
    this.tvRightAnser = tvRightAnser;
    this.tvTotaltime = tvTotaltime;
    this.tvUserAnser = tvUserAnser;
    this.tvWord = tvWord;
    this.tvwordTip = tvwordTip;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, so callers get the
   * root's own type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportcardOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached;
    // the caller adds it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportcardOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater size the root from the parent's
    // layout params without adding it; adding is left to the check below.
    View root = inflater.inflate(R.layout.fragment_reportcard_option, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportcardOptionBinding bind(@NonNull View rootView) {
    // Holds the id being checked; it is read after the labeled block only when a lookup failed, to
    // name that view in the error.
    int id;
    // Any break skips the constructor call and falls through to the exception below, so when a
    // view is absent the method can only end by throwing.
    missingId: {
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

      // XML ids are not always the field names: ll_lookoriginal, sb_listening,
      // tv_analysis_options, tv_articlePart, tv_category and tv_word are stored in camel-case
      // fields, and a failure message reports the XML form, not the field name.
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

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.sbAudio;
      SeekBar sbAudio = ViewBindings.findChildViewById(rootView, id);
      if (sbAudio == null) {
        break missingId;
      }

      id = R.id.sb_listening;
      SeekBar sbListening = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tvwordTip;
      TextView tvwordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvwordTip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type fails here with
      // ClassCastException instead of the missing-view message.
      return new FragmentReportcardOptionBinding((LinearLayout) rootView,
          ivAudioPlay,
          ivAudioPlayB,
          llAudio,
          llLookoriginal,
          llTop,
          rvOptions,
          sbAudio,
          sbListening,
          tvAllTimeB,
          tvAnalysisOptions,
          tvArticlePart,
          tvAudioTimeB,
          tvCategory,
          tvCurTime,
          tvQuestionContent,
          tvRadio,
          tvRightAnser,
          tvTotaltime,
          tvUserAnser,
          tvWord,
          tvwordTip);
    }
    // getResourceName turns the failing id into its full package:type/entry name. If both sbAudio
    // and tvWord were absent, only sbAudio would be reported, because the checks stop at the first
    // break, and the message would end in id/sbAudio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
