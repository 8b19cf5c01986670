/*
 * Binds the activity_examination_loaction_query layout to public final fields. The root is a
 * ConstraintLayout holding a CalendarView, a ProgressBar, a RecyclerView, five ShapeableImageView
 * fields and several TextView and LinearLayout children. inflate creates the tree and always ends
 * in bind, which finds each required child by id in turn and only then calls the private
 * constructor. The first missing id aborts binding with a NullPointerException naming it, so no
 * half-filled binding is ever returned. Each field is assigned once and is shared by whoever holds
 * the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.calendarView.CalendarView;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ActivityExaminationLoactionQueryBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout llAllDesigndata;

  /**
   * The layout must declare this id with the ShapeLinearLayout class or a subclass of it, or the
   * typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeLinearLayout llDesigndataGet;

  @NonNull
  public final LinearLayout llSelDate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPlace;

  /**
   * The five image fields and the five text fields are independent lookups. bind checks them in
   * alphabetical order of name, not by the number in the name, and that order decides which id a
   * failure reports.
   */
  @NonNull
  public final ShapeableImageView shImgFive;

  @NonNull
  public final ShapeableImageView shImgFour;

  @NonNull
  public final ShapeableImageView shImgOne;

  @NonNull
  public final ShapeableImageView shImgThree;

  @NonNull
  public final ShapeableImageView shImgTwo;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView tvDesigndataTitle;

  @NonNull
  public final TextView tvExminfo;

  @NonNull
  public final TextView tvMore;

  /**
   * Private, so bind is the only way to construct a binding. It only stores views that bind has
   * already checked are non-null.
   */
  private ActivityExaminationLoactionQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull CalendarView calendarView, @NonNull TextView date,
      @NonNull LinearLayout llAllDesigndata, @NonNull ShapeLinearLayout llDesigndataGet,
      @NonNull LinearLayout llSelDate, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPlace, @NonNull ShapeableImageView shImgFive,
      @NonNull ShapeableImageView shImgFour, @NonNull ShapeableImageView shImgOne,
      @NonNull ShapeableImageView shImgThree, @NonNull ShapeableImageView shImgTwo,
      @NonNull TextView textFive, @NonNull TextView textFour, @NonNull TextView textOne,
      @NonNull TextView textThree, @NonNull TextView textTwo, @NonNull TextView tvDesigndataTitle,
      @NonNull TextView tvExminfo, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.back = back;
    this.calendarView = calendarView;
    this.date = date;
    this.llAllDesigndata = llAllDesigndata;
    this.llDesigndataGet = llDesigndataGet;
    this.llSelDate = llSelDate;
    this.progressBar = progressBar;
    this.rvPlace = rvPlace;
    this.shImgFive = shImgFive;
    this.shImgFour = shImgFour;
    this.shImgOne = shImgOne;
    this.shImgThree = shImgThree;
    this.shImgTwo = shImgTwo;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.tvDesigndataTitle = tvDesigndataTitle;
    this.tvExminfo = tvExminfo;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExaminationLoactionQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExaminationLoactionQueryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is always false here and is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_examination_loaction_query, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExaminationLoactionQueryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break id names the view that failed. For
    // example, if rv_place were present but shImgFive absent, the message would end in
    // :id/shImgFive.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // This is the app's own com.alvenia.toefl.calendarView.CalendarView, not the platform widget.
      // A layout element of another class fails the cast.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.llAllDesigndata;
      LinearLayout llAllDesigndata = ViewBindings.findChildViewById(rootView, id);
      if (llAllDesigndata == null) {
        break missingId;
      }

      id = R.id.llDesigndataGet;
      ShapeLinearLayout llDesigndataGet = ViewBindings.findChildViewById(rootView, id);
      if (llDesigndataGet == null) {
        break missingId;
      }

      id = R.id.ll_sel_date;
      LinearLayout llSelDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelDate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPlace;
      // The binding only finds this list. It sets no adapter on it.
      RecyclerView rvPlace = ViewBindings.findChildViewById(rootView, id);
      if (rvPlace == null) {
        break missingId;
      }

      id = R.id.shImgFive;
      ShapeableImageView shImgFive = ViewBindings.findChildViewById(rootView, id);
      if (shImgFive == null) {
        break missingId;
      }

      id = R.id.shImgFour;
      ShapeableImageView shImgFour = ViewBindings.findChildViewById(rootView, id);
      if (shImgFour == null) {
        break missingId;
      }

      id = R.id.shImgOne;
      ShapeableImageView shImgOne = ViewBindings.findChildViewById(rootView, id);
      if (shImgOne == null) {
        break missingId;
      }

      id = R.id.shImgThree;
      ShapeableImageView shImgThree = ViewBindings.findChildViewById(rootView, id);
      if (shImgThree == null) {
        break missingId;
      }

      id = R.id.shImgTwo;
      ShapeableImageView shImgTwo = ViewBindings.findChildViewById(rootView, id);
      if (shImgTwo == null) {
        break missingId;
      }

      id = R.id.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.tvDesigndataTitle;
      TextView tvDesigndataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesigndataTitle == null) {
        break missingId;
      }

      id = R.id.tv_exminfo;
      TextView tvExminfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExminfo == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to ConstraintLayout throws
      // ClassCastException if bind was handed a root of another class.
      return new ActivityExaminationLoactionQueryBinding((ConstraintLayout) rootView, back,
          calendarView, date, llAllDesigndata, llDesigndataGet, llSelDate, progressBar, rvPlace,
          shImgFive, shImgFour, shImgOne, shImgThree, shImgTwo, textFive, textFour, textOne,
          textThree, textTwo, tvDesigndataTitle, tvExminfo, tvMore);
    }
    // getResourceName turns the numeric id into a package:type/entry name so the message is
    // readable. For an id not present in the resources it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
