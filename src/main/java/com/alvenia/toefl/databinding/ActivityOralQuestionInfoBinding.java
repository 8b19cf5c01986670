/*
 * Maps a layout to eighteen typed fields over a RelativeLayout root. The fields are a chronometer,
 * four images and the layouts around them, four texts, a CardView, a background view, a ViewPager2
 * and an included toolbar. inflate builds the tree from activity_oral_question_info and passes it
 * to bind, which resolves every ID in alphabetical order and stops at the first one absent. The
 * private constructor is called only after all eighteen are found, so every public field of a
 * returned binding is non-null.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class ActivityOralQuestionInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llPre;

  /**
   * Declared as ShapeRelativeLayout, so the view at ll_prenext must be that class or a subclass
   * for bind's assignment to succeed.
   */
  @NonNull
  public final ShapeRelativeLayout llPrenext;

  @NonNull
  public final ShapeLinearLayout llRecordStop;

  @NonNull
  public final LinearLayout llSaveAudio;

  @NonNull
  public final IncludeToolbarBinding questionInfoToolbar;

  @NonNull
  public final TextView tvCancel;

  /**
   * Typed as CardView, so the view at tv_dot must be a CardView for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final CardView tvDot;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvRecordingDuration;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager2 vpQuestionInfo;

  /**
   * Takes the nineteen references in the same order bind resolves them, root first. Because the
   * constructor is private, bind is its only caller.
   */
  private ActivityOralQuestionInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chronometer, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
      @NonNull ImageView ivRecord, @NonNull ImageView ivStop, @NonNull LinearLayout llNext,
      @NonNull LinearLayout llPre, @NonNull ShapeRelativeLayout llPrenext,
      @NonNull ShapeLinearLayout llRecordStop, @NonNull LinearLayout llSaveAudio,
      @NonNull IncludeToolbarBinding questionInfoToolbar, @NonNull TextView tvCancel,
      @NonNull CardView tvDot, @NonNull TextView tvNext, @NonNull TextView tvPre,
      @NonNull TextView tvRecordingDuration, @NonNull View viewBg,
      @NonNull ViewPager2 vpQuestionInfo) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivRecord = ivRecord;
    this.ivStop = ivStop;
    this.llNext = llNext;
    this.llPre = llPre;
    this.llPrenext = llPrenext;
    this.llRecordStop = llRecordStop;
    this.llSaveAudio = llSaveAudio;
    this.questionInfoToolbar = questionInfoToolbar;
    this.tvCancel = tvCancel;
    this.tvDot = tvDot;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.tvRecordingDuration = tvRecordingDuration;
    this.viewBg = viewBg;
    this.vpQuestionInfo = vpQuestionInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOralQuestionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOralQuestionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. If attachToParent is true, the root is added with
    // addView afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_oral_question_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOralQuestionInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves id holding the ID just looked up, which is what the error message after
    // this block reports. Views found before that point are discarded.
    missingId: {
      id = R.id.chronometer;
      // findChildViewById returns a generic type, so each assignment casts implicitly. A view of
      // the wrong class at this ID fails with ClassCastException rather than reaching the null
      // check.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.ll_pre;
      LinearLayout llPre = ViewBindings.findChildViewById(rootView, id);
      if (llPre == null) {
        break missingId;
      }

      id = R.id.ll_prenext;
      ShapeRelativeLayout llPrenext = ViewBindings.findChildViewById(rootView, id);
      if (llPrenext == null) {
        break missingId;
      }

      id = R.id.ll_record_stop;
      ShapeLinearLayout llRecordStop = ViewBindings.findChildViewById(rootView, id);
      if (llRecordStop == null) {
        break missingId;
      }

      id = R.id.ll_save_audio;
      LinearLayout llSaveAudio = ViewBindings.findChildViewById(rootView, id);
      if (llSaveAudio == null) {
        break missingId;
      }

      id = R.id.question_info_toolbar;
      // The toolbar is an include, so it is looked up as a plain View and handed to
      // IncludeToolbarBinding.bind before the remaining lookups continue.
      View questionInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (questionInfoToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_questionInfoToolbar = IncludeToolbarBinding.bind(questionInfoToolbar);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      CardView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = ViewBindings.findChildViewById(rootView, id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_recording_duration;
      TextView tvRecordingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingDuration == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.vp_question_info;
      // This is the last lookup: if vp_question_info is absent, the exception names it even though
      // the seventeen views before it were all found.
      ViewPager2 vpQuestionInfo = ViewBindings.findChildViewById(rootView, id);
      if (vpQuestionInfo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbours share a
      // type (four ImageViews, three LinearLayouts, four TextViews), so a swap among them would
      // still compile.
      return new ActivityOralQuestionInfoBinding((RelativeLayout) rootView, chronometer, ivNext,
          ivPre, ivRecord, ivStop, llNext, llPre, llPrenext, llRecordStop, llSaveAudio,
          binding_questionInfoToolbar, tvCancel, tvDot, tvNext, tvPre, tvRecordingDuration, viewBg,
          vpQuestionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The String local shares the label's name; Java keeps labels and variables in separate
    // namespaces, so the two do not clash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
