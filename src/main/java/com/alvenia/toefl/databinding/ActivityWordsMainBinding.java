/*
 * Gives typed access to the views of the activity_words_main layout, so callers use fields instead
 * of repeated lookups. Both inflate overloads load the layout and pass its root to bind. bind
 * finds each required child by id and wraps the two included sub-layouts in their own binding
 * objects. Only then does it call the private constructor. A binding never has a partly filled set
 * of fields: bind either returns a complete object or throws.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

/**
 * The object holds only view references and keeps neither the inflater nor the parent, so it lives
 * as long as the view tree it was bound to.
 */
public final class ActivityWordsMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bcToolbar and bottomImg are binding objects for included layouts, not views. Their own fields
   * reach into those layouts.
   */
  @NonNull
  public final IncludeToolbarBinding bcToolbar;

  @NonNull
  public final TopImgBinding bottomImg;

  @NonNull
  public final ImageView ivBookImg;

  @NonNull
  public final LinearLayout llChaci;

  @NonNull
  public final LinearLayout llScb;

  @NonNull
  public final LinearLayout llSelBook;

  @NonNull
  public final LinearLayout llShushua;

  @NonNull
  public final LinearLayout llSsp;

  @NonNull
  public final LinearLayout llSst;

  @NonNull
  public final ProgressBar pbAccuracy;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFuXi;

  @NonNull
  public final TextView tvGoWords;

  @NonNull
  public final TextView tvGoto;

  @NonNull
  public final TextView tvJingdu;

  @NonNull
  public final TextView tvNewStudy;

  @NonNull
  public final TextView tvReviewSum;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvToDayLearnedDuration;

  @NonNull
  public final TextView tvWordList;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityWordsMainBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding bcToolbar, @NonNull TopImgBinding bottomImg,
      @NonNull ImageView ivBookImg, @NonNull LinearLayout llChaci, @NonNull LinearLayout llScb,
      @NonNull LinearLayout llSelBook, @NonNull LinearLayout llShushua, @NonNull LinearLayout llSsp,
      @NonNull LinearLayout llSst, @NonNull ProgressBar pbAccuracy, @NonNull TextView tvDay,
      @NonNull TextView tvFuXi, @NonNull TextView tvGoWords, @NonNull TextView tvGoto,
      @NonNull TextView tvJingdu, @NonNull TextView tvNewStudy, @NonNull TextView tvReviewSum,
      @NonNull TextView tvSum, @NonNull TextView tvToDayLearnedDuration,
      @NonNull TextView tvWordList) {
    this.rootView = rootView;
    this.bcToolbar = bcToolbar;
    this.bottomImg = bottomImg;
    this.ivBookImg = ivBookImg;
    this.llChaci = llChaci;
    this.llScb = llScb;
    this.llSelBook = llSelBook;
    this.llShushua = llShushua;
    this.llSsp = llSsp;
    this.llSst = llSst;
    this.pbAccuracy = pbAccuracy;
    this.tvDay = tvDay;
    this.tvFuXi = tvFuXi;
    this.tvGoWords = tvGoWords;
    this.tvGoto = tvGoto;
    this.tvJingdu = tvJingdu;
    this.tvNewStudy = tvNewStudy;
    this.tvReviewSum = tvReviewSum;
    this.tvSum = tvSum;
    this.tvToDayLearnedDuration = tvToDayLearnedDuration;
    this.tvWordList = tvWordList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container, and attaching getRoot() to a
   * window or view group is left to the caller.
   */
  @NonNull
  public static ActivityWordsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater does not attach the root itself. The parent is still used to
    // build the root's layout params. Attaching is done separately below, so bind receives the
    // same root in both cases.
    View root = inflater.inflate(R.layout.activity_words_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a LinearLayout, since the root is cast when
   * the object is built.
   */
  @NonNull
  public static ActivityWordsMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still holds the id that failed.
      id = R.id.bc_toolbar;
      // ViewBindings.findChildViewById searches the views below rootView for the id. It returns
      // null when no match exists rather than throwing.
      View bcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bcToolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found. A view missing inside the included
      // layout therefore throws from that nested bind before the later ids here are checked.
      IncludeToolbarBinding binding_bcToolbar = IncludeToolbarBinding.bind(bcToolbar);

      id = R.id.bottom_img;
      View bottomImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomImg == null) {
        break missingId;
      }
      TopImgBinding binding_bottomImg = TopImgBinding.bind(bottomImg);

      id = R.id.iv_book_img;
      ImageView ivBookImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBookImg == null) {
        break missingId;
      }

      id = R.id.ll_chaci;
      LinearLayout llChaci = ViewBindings.findChildViewById(rootView, id);
      if (llChaci == null) {
        break missingId;
      }

      id = R.id.ll_scb;
      LinearLayout llScb = ViewBindings.findChildViewById(rootView, id);
      if (llScb == null) {
        break missingId;
      }

      id = R.id.ll_sel_book;
      LinearLayout llSelBook = ViewBindings.findChildViewById(rootView, id);
      if (llSelBook == null) {
        break missingId;
      }

      id = R.id.ll_shushua;
      LinearLayout llShushua = ViewBindings.findChildViewById(rootView, id);
      if (llShushua == null) {
        break missingId;
      }

      id = R.id.ll_ssp;
      LinearLayout llSsp = ViewBindings.findChildViewById(rootView, id);
      if (llSsp == null) {
        break missingId;
      }

      id = R.id.ll_sst;
      LinearLayout llSst = ViewBindings.findChildViewById(rootView, id);
      if (llSst == null) {
        break missingId;
      }

      id = R.id.pb_accuracy;
      ProgressBar pbAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (pbAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvFuXi;
      TextView tvFuXi = ViewBindings.findChildViewById(rootView, id);
      if (tvFuXi == null) {
        break missingId;
      }

      id = R.id.tvGoWords;
      TextView tvGoWords = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWords == null) {
        break missingId;
      }

      id = R.id.tv_goto;
      TextView tvGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGoto == null) {
        break missingId;
      }

      id = R.id.tv_jingdu;
      TextView tvJingdu = ViewBindings.findChildViewById(rootView, id);
      if (tvJingdu == null) {
        break missingId;
      }

      id = R.id.tv_new_study;
      TextView tvNewStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvNewStudy == null) {
        break missingId;
      }

      id = R.id.tv_reviewSum;
      TextView tvReviewSum = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSum == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tv_toDayLearnedDuration;
      TextView tvToDayLearnedDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvToDayLearnedDuration == null) {
        break missingId;
      }

      id = R.id.tv_word_list;
      TextView tvWordList = ViewBindings.findChildViewById(rootView, id);
      if (tvWordList == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. If the root is not a LinearLayout, this
      // cast throws a ClassCastException instead.
      return new ActivityWordsMainBinding((LinearLayout) rootView, binding_bcToolbar,
          binding_bottomImg, ivBookImg, llChaci, llScb, llSelBook, llShushua, llSsp, llSst,
          pbAccuracy, tvDay, tvFuXi, tvGoWords, tvGoto, tvJingdu, tvNewStudy, tvReviewSum, tvSum,
          tvToDayLearnedDuration, tvWordList);
    }
    // getResourceName turns the int id into package:type/entry form. If tv_day and tv_sum are both
    // absent, the message ends with com.alvenia.toefl:id/tv_day, because tv_day is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out through both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
