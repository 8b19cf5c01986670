/*
 * Keeps direct references to the views of the curriculum fragment layout so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and end in bind, which can
 * also be called directly on a view inflated elsewhere. bind looks up each required child by ID in
 * a fixed order and passes them all to the private constructor. The root must be a
 * SwipeRefreshLayout, and it fills both the private root field and the public refreshlayout field.
 * Instances hold only these final references and share no other state.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Only bind calls the private constructor, and only after every lookup returned non-null, so each
 * public view field of an instance is non-null.
 */
public final class FragmentCurriculumBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout flBasicLass;

  @NonNull
  public final FrameLayout flOneOne;

  @NonNull
  public final ShapeableImageView ivToeflBasisA;

  @NonNull
  public final ShapeableImageView ivToeflBasisB;

  @NonNull
  public final ShapeableImageView ivToeflBasisC;

  @NonNull
  public final ShapeableImageView ivToeflOneVOneA;

  @NonNull
  public final ShapeableImageView ivToeflOneVOneB;

  @NonNull
  public final ShapeableImageView ivToeflOneVOneC;

  @NonNull
  public final LinearLayout llFun;

  @NonNull
  public final LinearLayout llTjxx;

  @NonNull
  public final LinearLayout qwzskt;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching the children.
   */
  @NonNull
  public final SwipeRefreshLayout refreshlayout;

  @NonNull
  public final RecyclerView rvDesignCourseList;

  @NonNull
  public final RecyclerView rvMainCourse;

  @NonNull
  public final ShapeableImageView shImgOne;

  @NonNull
  public final ShapeableImageView shImgTwo;

  @NonNull
  public final TextView tvToeflBasis;

  @NonNull
  public final TextView tvToeflBasisNum;

  @NonNull
  public final TextView tvToeflOneVOne;

  @NonNull
  public final TextView tvToeflOneVOneNum;

  @NonNull
  public final TextView tvTuijian;

  /**
   * Stores its arguments and nothing else. The argument order in bind must match this order, and
   * many parameters share a type (eight ShapeableImageViews, five TextViews), so a swap among them
   * would still compile.
   */
  private FragmentCurriculumBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout flBasicLass, @NonNull FrameLayout flOneOne,
      @NonNull ShapeableImageView ivToeflBasisA, @NonNull ShapeableImageView ivToeflBasisB,
      @NonNull ShapeableImageView ivToeflBasisC, @NonNull ShapeableImageView ivToeflOneVOneA,
      @NonNull ShapeableImageView ivToeflOneVOneB, @NonNull ShapeableImageView ivToeflOneVOneC,
      @NonNull LinearLayout llFun, @NonNull LinearLayout llTjxx, @NonNull LinearLayout qwzskt,
      @NonNull SwipeRefreshLayout refreshlayout, @NonNull RecyclerView rvDesignCourseList,
      @NonNull RecyclerView rvMainCourse, @NonNull ShapeableImageView shImgOne,
      @NonNull ShapeableImageView shImgTwo, @NonNull TextView tvToeflBasis,
      @NonNull TextView tvToeflBasisNum, @NonNull TextView tvToeflOneVOne,
      @NonNull TextView tvToeflOneVOneNum, @NonNull TextView tvTuijian) {
    this.rootView = rootView;
    this.flBasicLass = flBasicLass;
    this.flOneOne = flOneOne;
    this.ivToeflBasisA = ivToeflBasisA;
    this.ivToeflBasisB = ivToeflBasisB;
    this.ivToeflBasisC = ivToeflBasisC;
    this.ivToeflOneVOneA = ivToeflOneVOneA;
    this.ivToeflOneVOneB = ivToeflOneVOneB;
    this.ivToeflOneVOneC = ivToeflOneVOneC;
    this.llFun = llFun;
    this.llTjxx = llTjxx;
    this.qwzskt = qwzskt;
    this.refreshlayout = refreshlayout;
    this.rvDesignCourseList = rvDesignCourseList;
    this.rvMainCourse = rvMainCourse;
    this.shImgOne = shImgOne;
    this.shImgTwo = shImgTwo;
    this.tvToeflBasis = tvToeflBasis;
    this.tvToeflBasisNum = tvToeflBasisNum;
    this.tvToeflOneVOne = tvToeflOneVOne;
    this.tvToeflOneVOneNum = tvToeflOneVOneNum;
    this.tvTuijian = tvTuijian;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs. The
    // parent, if any, only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_curriculum, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so null is allowed only when attachToParent is false; a
      // null parent with true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurriculumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that was not
    // found. The label and the String declared below share a name, which Java allows because
    // labels and variables are kept apart.
    missingId: {
      id = R.id.fl_basic_lass;
      // findChildViewById returns null when no child has the ID, and its generic return type
      // adapts to the declared class. A view of a different class under this ID therefore throws
      // ClassCastException at the assignment instead of breaking out.
      FrameLayout flBasicLass = ViewBindings.findChildViewById(rootView, id);
      if (flBasicLass == null) {
        // Breaking skips the constructor and all later lookups, so only the first missing ID is
        // reported.
        break missingId;
      }

      id = R.id.fl_one_one;
      FrameLayout flOneOne = ViewBindings.findChildViewById(rootView, id);
      if (flOneOne == null) {
        break missingId;
      }

      id = R.id.iv_toeflBasis_a;
      ShapeableImageView ivToeflBasisA = ViewBindings.findChildViewById(rootView, id);
      if (ivToeflBasisA == null) {
        break missingId;
      }

      id = R.id.iv_toeflBasis_b;
      ShapeableImageView ivToeflBasisB = ViewBindings.findChildViewById(rootView, id);
      if (ivToeflBasisB == null) {
        break missingId;
      }

      id = R.id.iv_toeflBasis_c;
      ShapeableImageView ivToeflBasisC = ViewBindings.findChildViewById(rootView, id);
      if (ivToeflBasisC == null) {
        break missingId;
      }

      id = R.id.iv_toeflOneVOne_a;
      ShapeableImageView ivToeflOneVOneA = ViewBindings.findChildViewById(rootView, id);
      if (ivToeflOneVOneA == null) {
        break missingId;
      }

      id = R.id.iv_toeflOneVOne_b;
      ShapeableImageView ivToeflOneVOneB = ViewBindings.findChildViewById(rootView, id);
      if (ivToeflOneVOneB == null) {
        break missingId;
      }

      id = R.id.iv_toeflOneVOne_c;
      ShapeableImageView ivToeflOneVOneC = ViewBindings.findChildViewById(rootView, id);
      if (ivToeflOneVOneC == null) {
        break missingId;
      }

      id = R.id.ll_fun;
      LinearLayout llFun = ViewBindings.findChildViewById(rootView, id);
      if (llFun == null) {
        break missingId;
      }

      id = R.id.ll_tjxx;
      LinearLayout llTjxx = ViewBindings.findChildViewById(rootView, id);
      if (llTjxx == null) {
        break missingId;
      }

      id = R.id.qwzskt;
      LinearLayout qwzskt = ViewBindings.findChildViewById(rootView, id);
      if (qwzskt == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException here, before rv_designCourseList and the lookups after it run.
      SwipeRefreshLayout refreshlayout = (SwipeRefreshLayout) rootView;

      id = R.id.rv_designCourseList;
      RecyclerView rvDesignCourseList = ViewBindings.findChildViewById(rootView, id);
      if (rvDesignCourseList == null) {
        break missingId;
      }

      id = R.id.rv_main_course;
      RecyclerView rvMainCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvMainCourse == null) {
        break missingId;
      }

      id = R.id.shImgOne;
      ShapeableImageView shImgOne = ViewBindings.findChildViewById(rootView, id);
      if (shImgOne == null) {
        break missingId;
      }

      id = R.id.shImgTwo;
      ShapeableImageView shImgTwo = ViewBindings.findChildViewById(rootView, id);
      if (shImgTwo == null) {
        break missingId;
      }

      id = R.id.tv_toeflBasis;
      TextView tvToeflBasis = ViewBindings.findChildViewById(rootView, id);
      if (tvToeflBasis == null) {
        break missingId;
      }

      id = R.id.tv_toeflBasis_num;
      TextView tvToeflBasisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvToeflBasisNum == null) {
        break missingId;
      }

      id = R.id.tv_toeflOneVOne;
      TextView tvToeflOneVOne = ViewBindings.findChildViewById(rootView, id);
      if (tvToeflOneVOne == null) {
        break missingId;
      }

      id = R.id.tv_toeflOneVOne_num;
      TextView tvToeflOneVOneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvToeflOneVOneNum == null) {
        break missingId;
      }

      id = R.id.tv_tuijian;
      TextView tvTuijian = ViewBindings.findChildViewById(rootView, id);
      if (tvTuijian == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as refreshlayout, which is why both fields hold
      // the same view.
      return new FragmentCurriculumBinding((SwipeRefreshLayout) rootView, flBasicLass, flOneOne,
          ivToeflBasisA, ivToeflBasisB, ivToeflBasisC, ivToeflOneVOneA, ivToeflOneVOneB,
          ivToeflOneVOneC, llFun, llTjxx, qwzskt, refreshlayout, rvDesignCourseList, rvMainCourse,
          shImgOne, shImgTwo, tvToeflBasis, tvToeflBasisNum, tvToeflOneVOne, tvToeflOneVOneNum,
          tvTuijian);
    }
    // Reached only through a break. Example: if ll_tjxx is absent, the nine lookups before it
    // succeed, id is left at R.id.ll_tjxx, and getResourceName turns it into a name of the form
    // package:id/ll_tjxx for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the exception is unchecked, so callers of bind and
    // inflate declare nothing for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
