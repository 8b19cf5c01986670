/*
 * Binds the exam location query fragment layout, whose ConstraintLayout root holds a calendar, a
 * date label, a progress bar, a place list, five numbered image and text views, and several
 * containers. Either inflate overload produces the view tree and passes it to bind. bind resolves
 * twenty views by ID in a fixed order and builds the binding only if every one is found. The
 * binding then exposes the views through final fields, with the root reached through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.alvenia.toefl.calendarView.CalendarView;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class FragmentExaminationLocationQueryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the app's own CalendarView class, not android.widget.CalendarView. The view under the
   * calendarView ID must be of that class or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout llAllDesigndata;

  /**
   * Typed as ShapeLinearLayout from the imported shape library rather than plain LinearLayout,
   * unlike the other two containers.
   */
  @NonNull
  public final ShapeLinearLayout llDesigndataGet;

  @NonNull
  public final LinearLayout llSelDate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPlace;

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
   * The argument order in bind must match this parameter order. Nine parameters are TextViews and
   * five are ShapeableImageViews, so a swap among them would still compile and silently mix up the
   * fields.
   */
  private FragmentExaminationLocationQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull TextView date,
      @NonNull LinearLayout llAllDesigndata, @NonNull ShapeLinearLayout llDesigndataGet,
      @NonNull LinearLayout llSelDate, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPlace, @NonNull ShapeableImageView shImgFive,
      @NonNull ShapeableImageView shImgFour, @NonNull ShapeableImageView shImgOne,
      @NonNull ShapeableImageView shImgThree, @NonNull ShapeableImageView shImgTwo,
      @NonNull TextView textFive, @NonNull TextView textFour, @NonNull TextView textOne,
      @NonNull TextView textThree, @NonNull TextView textTwo, @NonNull TextView tvDesigndataTitle,
      @NonNull TextView tvExminfo, @NonNull TextView tvMore) {
    this.rootView = rootView;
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
  public static FragmentExaminationLocationQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExaminationLocationQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own ConstraintLayout root for bind,
    // while a non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_examination_location_query, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExaminationLocationQueryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the constructor's field order; the first null breaks out with id still set to
    // that view's ID.
    missingId: {
      id = R.id.calendarView;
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
      // The generic return of findChildViewById adapts to ShapeLinearLayout, so a view of another
      // class under this ID fails at this assignment with ClassCastException rather than breaking
      // out.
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

      // The root is cast to ConstraintLayout only after all twenty lookups succeed.
      return new FragmentExaminationLocationQueryBinding((ConstraintLayout) rootView, calendarView,
          date, llAllDesigndata, llDesigndataGet, llSelDate, progressBar, rvPlace, shImgFive,
          shImgFour, shImgOne, shImgThree, shImgTwo, textFive, textFour, textOne, textThree,
          textTwo, tvDesigndataTitle, tvExminfo, tvMore);
    }
    // Example: if progressBar is absent, the five lookups before it succeed, the break leaves id
    // at R.id.progressBar, and the message ends with a resource name of the form
    // package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
