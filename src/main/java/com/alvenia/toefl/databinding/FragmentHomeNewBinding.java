/*
 * Holds typed references to views of the fragment_home_new layout, so callers reach them through
 * fields instead of repeated id lookups. The static inflate methods build the view tree from that
 * layout and pass its root to bind, which finds each required child by id, wraps the included
 * float layout in a FloatLayoutBinding, and hands everything to the private constructor. Because
 * only bind calls the constructor, and bind returns only after every lookup succeeds, each public
 * field is non-null for the life of the object. A missing view ends binding with a
 * NullPointerException naming the first absent id, and a root that is not a SwipeRefreshLayout
 * fails on a cast instead.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.ScrollRecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot;
 * every field is final and assigned once in the constructor, so a binding never changes after bind
 * returns it.
 */
public final class FragmentHomeNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete type; bind passes the same object
   * that it also stores in refreshlayout, so both fields refer to one view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Carousel view from the BGABanner library; this class only stores the reference, and any data
   * or adapter is set by the code that uses the binding.
   */
  @NonNull
  public final BGABanner bannerMainDepth;

  /**
   * Most container fields are plain LinearLayout; this class sets no listeners or visibility on
   * them and only stores the references that bind found.
   */
  @NonNull
  public final LinearLayout fgBdc;

  @NonNull
  public final LinearLayout fgCs;

  @NonNull
  public final LinearLayout fgExamination;

  @NonNull
  public final FrameLayout flAssessmentAbility;

  @NonNull
  public final LinearLayout intensiveListening;

  /**
   * Typed as EditText, so callers can read and change its text without a cast.
   */
  @NonNull
  public final EditText ipEd;

  @NonNull
  public final ImageView ivA;

  @NonNull
  public final ImageView ivB;

  @NonNull
  public final ImageView ivC;

  @NonNull
  public final ImageView ivFanda;

  @NonNull
  public final ImageView ivXueshu;

  @NonNull
  public final ImageView jjSpoken;

  @NonNull
  public final ImageView jjWrite;

  @NonNull
  public final LinearLayout llAllBai;

  @NonNull
  public final LinearLayout llAllDesigndata;

  @NonNull
  public final LinearLayout llChaci;

  @NonNull
  public final LinearLayout llChlcs;

  @NonNull
  public final LinearLayout llData;

  /**
   * Typed as ShapeLinearLayout rather than LinearLayout; if the layout declared a different class
   * at this id, the assignment in bind would throw ClassCastException, so field types have to
   * follow the layout's view classes.
   */
  @NonNull
  public final ShapeLinearLayout llDesigndataGet;

  @NonNull
  public final LinearLayout llFun;

  @NonNull
  public final LinearLayout llHearing;

  @NonNull
  public final LinearLayout llModel;

  @NonNull
  public final LinearLayout llQwzskt;

  @NonNull
  public final LinearLayout llRead;

  @NonNull
  public final LinearLayout llSpoken;

  @NonNull
  public final LinearLayout llTrainingCamp;

  @NonNull
  public final LinearLayout llWriting;

  @NonNull
  public final LinearLayout llXbgkk;

  @NonNull
  public final LinearLayout llXlx;

  @NonNull
  public final LinearLayout longAndDifficultSentence;

  /**
   * Holds the nested FloatLayoutBinding that bind builds from the view with id myFloatLayout, not
   * that view itself.
   */
  @NonNull
  public final FloatLayoutBinding myFloatLayout;

  /**
   * Same instance as rootView: bind takes it from the root by a cast with no id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final SwipeRefreshLayout refreshlayout;

  /**
   * Uses the app's own ScrollRecyclerView type while rvDesignCourseList stays a plain
   * RecyclerView; each declared type must match the layout for the casts in bind to succeed.
   */
  @NonNull
  public final ScrollRecyclerView rvCourse;

  @NonNull
  public final RecyclerView rvDesignCourseList;

  /**
   * Typed as the hjq ShapeImageView, a different class from the material ShapeableImageView used
   * by the shImg fields, so the two are not interchangeable in bind's casts.
   */
  @NonNull
  public final ShapeImageView sIv;

  /**
   * The five image fields and the five text fields below are bound one by one rather than as an
   * array, so code that treats them as a set has to list them itself.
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

  /**
   * Requires the androidx CardView class at this id; any other card class in the layout would fail
   * the assignment cast in bind.
   */
  @NonNull
  public final CardView spikeTrainingCampVo;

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
  public final LinearLayout tingli;

  @NonNull
  public final TextView tvDesigndataTitle;

  @NonNull
  public final TextView tvFen;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvJoinnow;

  @NonNull
  public final TextView tvLookAll;

  @NonNull
  public final TextView tvMiao;

  @NonNull
  public final TextView tvPigai;

  @NonNull
  public final TextView tvShi;

  @NonNull
  public final TextView tvTian;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout xlxReading;

  @NonNull
  public final LinearLayout xlxSpeaking;

  @NonNull
  public final LinearLayout xlxWriting;

  /**
   * Private so that only bind can create an instance, after all lookups have succeeded. Arguments
   * are positional and must stay in the same order as in bind's call; many share a type, so a swap
   * would still compile but store the wrong view in a field.
   */
  private FragmentHomeNewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BGABanner bannerMainDepth, @NonNull LinearLayout fgBdc,
      @NonNull LinearLayout fgCs, @NonNull LinearLayout fgExamination,
      @NonNull FrameLayout flAssessmentAbility, @NonNull LinearLayout intensiveListening,
      @NonNull EditText ipEd, @NonNull ImageView ivA, @NonNull ImageView ivB,
      @NonNull ImageView ivC, @NonNull ImageView ivFanda, @NonNull ImageView ivXueshu,
      @NonNull ImageView jjSpoken, @NonNull ImageView jjWrite, @NonNull LinearLayout llAllBai,
      @NonNull LinearLayout llAllDesigndata, @NonNull LinearLayout llChaci,
      @NonNull LinearLayout llChlcs, @NonNull LinearLayout llData,
      @NonNull ShapeLinearLayout llDesigndataGet, @NonNull LinearLayout llFun,
      @NonNull LinearLayout llHearing, @NonNull LinearLayout llModel,
      @NonNull LinearLayout llQwzskt, @NonNull LinearLayout llRead,
      @NonNull LinearLayout llSpoken, @NonNull LinearLayout llTrainingCamp,
      @NonNull LinearLayout llWriting, @NonNull LinearLayout llXbgkk, @NonNull LinearLayout llXlx,
      @NonNull LinearLayout longAndDifficultSentence, @NonNull FloatLayoutBinding myFloatLayout,
      @NonNull SwipeRefreshLayout refreshlayout, @NonNull ScrollRecyclerView rvCourse,
      @NonNull RecyclerView rvDesignCourseList, @NonNull ShapeImageView sIv,
      @NonNull ShapeableImageView shImgFive, @NonNull ShapeableImageView shImgFour,
      @NonNull ShapeableImageView shImgOne, @NonNull ShapeableImageView shImgThree,
      @NonNull ShapeableImageView shImgTwo, @NonNull CardView spikeTrainingCampVo,
      @NonNull TextView textFive, @NonNull TextView textFour, @NonNull TextView textOne,
      @NonNull TextView textThree, @NonNull TextView textTwo, @NonNull LinearLayout tingli,
      @NonNull TextView tvDesigndataTitle, @NonNull TextView tvFen, @NonNull TextView tvJoinCount,
      @NonNull TextView tvJoinnow, @NonNull TextView tvLookAll, @NonNull TextView tvMiao,
      @NonNull TextView tvPigai, @NonNull TextView tvShi, @NonNull TextView tvTian,
      @NonNull TextView tvTitle, @NonNull LinearLayout xlxReading, @NonNull LinearLayout xlxSpeaking,
      @NonNull LinearLayout xlxWriting) {
    this.rootView = rootView;
    this.bannerMainDepth = bannerMainDepth;
    this.fgBdc = fgBdc;
    this.fgCs = fgCs;
    this.fgExamination = fgExamination;
    this.flAssessmentAbility = flAssessmentAbility;
    this.intensiveListening = intensiveListening;
    this.ipEd = ipEd;
    this.ivA = ivA;
    this.ivB = ivB;
    this.ivC = ivC;
    this.ivFanda = ivFanda;
    this.ivXueshu = ivXueshu;
    this.jjSpoken = jjSpoken;
    this.jjWrite = jjWrite;
    this.llAllBai = llAllBai;
    this.llAllDesigndata = llAllDesigndata;
    this.llChaci = llChaci;
    this.llChlcs = llChlcs;
    this.llData = llData;
    this.llDesigndataGet = llDesigndataGet;
    this.llFun = llFun;
    this.llHearing = llHearing;
    this.llModel = llModel;
    this.llQwzskt = llQwzskt;
    this.llRead = llRead;
    this.llSpoken = llSpoken;
    this.llTrainingCamp = llTrainingCamp;
    this.llWriting = llWriting;
    this.llXbgkk = llXbgkk;
    this.llXlx = llXlx;
    this.longAndDifficultSentence = longAndDifficultSentence;
    this.myFloatLayout = myFloatLayout;
    this.refreshlayout = refreshlayout;
    this.rvCourse = rvCourse;
    this.rvDesignCourseList = rvDesignCourseList;
    this.sIv = sIv;
    this.shImgFive = shImgFive;
    this.shImgFour = shImgFour;
    this.shImgOne = shImgOne;
    this.shImgThree = shImgThree;
    this.shImgTwo = shImgTwo;
    this.spikeTrainingCampVo = spikeTrainingCampVo;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.tingli = tingli;
    this.tvDesigndataTitle = tvDesigndataTitle;
    this.tvFen = tvFen;
    this.tvJoinCount = tvJoinCount;
    this.tvJoinnow = tvJoinnow;
    this.tvLookAll = tvLookAll;
    this.tvMiao = tvMiao;
    this.tvPigai = tvPigai;
    this.tvShi = tvShi;
    this.tvTian = tvTian;
    this.tvTitle = tvTitle;
    this.xlxReading = xlxReading;
    this.xlxSpeaking = xlxSpeaking;
    this.xlxWriting = xlxWriting;
  }

  /**
   * Narrows ViewBinding's View return type to SwipeRefreshLayout, so callers get the refresh
   * methods without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes get no parent
   * to be resolved against; the caller places the returned root in a container itself.
   */
  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it directly.
   */
  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    // Attaching after inflation keeps root pointing at the layout's root, which bind needs in
    // order to cast it to SwipeRefreshLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // An exception from bind propagates from here, and when attachToParent is true the root has
    // already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts a view tree from any source, not only inflate, as long as its root is a
   * SwipeRefreshLayout and every looked-up id exists beneath it; lookups run in a fixed order and
   * the first absent one stops the rest.
   */
  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // with id still set; control cannot fall out of the block normally because it ends in a
    // return.
    missingId: {
      // Example: if banner_main_depth is present but fg_bdc is not, id holds R.id.fg_bdc at the
      // break, and the message names fg_bdc even when later views are also missing.
      id = R.id.banner_main_depth;
      // findChildViewById searches the views below rootView, and its generic result is cast to the
      // variable's declared type on assignment.
      BGABanner bannerMainDepth = ViewBindings.findChildViewById(rootView, id);
      if (bannerMainDepth == null) {
        break missingId;
      }

      id = R.id.fg_bdc;
      LinearLayout fgBdc = ViewBindings.findChildViewById(rootView, id);
      if (fgBdc == null) {
        break missingId;
      }

      id = R.id.fg_cs;
      LinearLayout fgCs = ViewBindings.findChildViewById(rootView, id);
      if (fgCs == null) {
        break missingId;
      }

      id = R.id.fg_examination;
      LinearLayout fgExamination = ViewBindings.findChildViewById(rootView, id);
      if (fgExamination == null) {
        break missingId;
      }

      id = R.id.fl_assessment_ability;
      FrameLayout flAssessmentAbility = ViewBindings.findChildViewById(rootView, id);
      if (flAssessmentAbility == null) {
        break missingId;
      }

      id = R.id.intensiveListening;
      LinearLayout intensiveListening = ViewBindings.findChildViewById(rootView, id);
      if (intensiveListening == null) {
        break missingId;
      }

      id = R.id.ip_ed;
      EditText ipEd = ViewBindings.findChildViewById(rootView, id);
      if (ipEd == null) {
        break missingId;
      }

      id = R.id.ivA;
      ImageView ivA = ViewBindings.findChildViewById(rootView, id);
      if (ivA == null) {
        break missingId;
      }

      id = R.id.ivB;
      ImageView ivB = ViewBindings.findChildViewById(rootView, id);
      if (ivB == null) {
        break missingId;
      }

      id = R.id.ivC;
      ImageView ivC = ViewBindings.findChildViewById(rootView, id);
      if (ivC == null) {
        break missingId;
      }

      id = R.id.iv_fanda;
      ImageView ivFanda = ViewBindings.findChildViewById(rootView, id);
      if (ivFanda == null) {
        break missingId;
      }

      id = R.id.iv_xueshu;
      ImageView ivXueshu = ViewBindings.findChildViewById(rootView, id);
      if (ivXueshu == null) {
        break missingId;
      }

      id = R.id.jjSpoken;
      ImageView jjSpoken = ViewBindings.findChildViewById(rootView, id);
      if (jjSpoken == null) {
        break missingId;
      }

      id = R.id.jjWrite;
      ImageView jjWrite = ViewBindings.findChildViewById(rootView, id);
      if (jjWrite == null) {
        break missingId;
      }

      id = R.id.ll_all_bai;
      LinearLayout llAllBai = ViewBindings.findChildViewById(rootView, id);
      if (llAllBai == null) {
        break missingId;
      }

      id = R.id.llAllDesigndata;
      LinearLayout llAllDesigndata = ViewBindings.findChildViewById(rootView, id);
      if (llAllDesigndata == null) {
        break missingId;
      }

      id = R.id.ll_chaci;
      LinearLayout llChaci = ViewBindings.findChildViewById(rootView, id);
      if (llChaci == null) {
        break missingId;
      }

      id = R.id.ll_chlcs;
      LinearLayout llChlcs = ViewBindings.findChildViewById(rootView, id);
      if (llChlcs == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llDesigndataGet;
      ShapeLinearLayout llDesigndataGet = ViewBindings.findChildViewById(rootView, id);
      if (llDesigndataGet == null) {
        break missingId;
      }

      id = R.id.ll_fun;
      LinearLayout llFun = ViewBindings.findChildViewById(rootView, id);
      if (llFun == null) {
        break missingId;
      }

      id = R.id.ll_hearing;
      LinearLayout llHearing = ViewBindings.findChildViewById(rootView, id);
      if (llHearing == null) {
        break missingId;
      }

      id = R.id.ll_model;
      LinearLayout llModel = ViewBindings.findChildViewById(rootView, id);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.ll_qwzskt;
      LinearLayout llQwzskt = ViewBindings.findChildViewById(rootView, id);
      if (llQwzskt == null) {
        break missingId;
      }

      id = R.id.ll_read;
      LinearLayout llRead = ViewBindings.findChildViewById(rootView, id);
      if (llRead == null) {
        break missingId;
      }

      id = R.id.ll_spoken;
      LinearLayout llSpoken = ViewBindings.findChildViewById(rootView, id);
      if (llSpoken == null) {
        break missingId;
      }

      id = R.id.llTrainingCamp;
      LinearLayout llTrainingCamp = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingCamp == null) {
        break missingId;
      }

      id = R.id.ll_writing;
      LinearLayout llWriting = ViewBindings.findChildViewById(rootView, id);
      if (llWriting == null) {
        break missingId;
      }

      id = R.id.ll_xbgkk;
      LinearLayout llXbgkk = ViewBindings.findChildViewById(rootView, id);
      if (llXbgkk == null) {
        break missingId;
      }

      id = R.id.ll_xlx;
      LinearLayout llXlx = ViewBindings.findChildViewById(rootView, id);
      if (llXlx == null) {
        break missingId;
      }

      id = R.id.longAndDifficultSentence;
      LinearLayout longAndDifficultSentence = ViewBindings.findChildViewById(rootView, id);
      if (longAndDifficultSentence == null) {
        break missingId;
      }

      id = R.id.myFloatLayout;
      // Looked up as a plain View because the field stores a binding, not the view; the null check
      // still runs first so an absent include is reported under this id.
      View myFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFloatLayout == null) {
        break missingId;
      }
      // Any exception this nested bind raises leaves the method before rv_course and the later ids
      // are checked.
      FloatLayoutBinding binding_myFloatLayout = FloatLayoutBinding.bind(myFloatLayout);

      // The root is cast with no null check because rootView is non-null by contract; a root of
      // another type throws ClassCastException here, but only after every earlier lookup has
      // passed, so a missing earlier view is reported first.
      SwipeRefreshLayout refreshlayout = (SwipeRefreshLayout) rootView;

      // id is reassigned before every lookup; a new lookup added without that assignment would
      // report the previous view's name on failure.
      id = R.id.rv_course;
      ScrollRecyclerView rvCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvCourse == null) {
        break missingId;
      }

      id = R.id.rv_designCourseList;
      RecyclerView rvDesignCourseList = ViewBindings.findChildViewById(rootView, id);
      if (rvDesignCourseList == null) {
        break missingId;
      }

      id = R.id.sIv;
      ShapeImageView sIv = ViewBindings.findChildViewById(rootView, id);
      if (sIv == null) {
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

      id = R.id.spikeTrainingCampVo;
      CardView spikeTrainingCampVo = ViewBindings.findChildViewById(rootView, id);
      if (spikeTrainingCampVo == null) {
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

      id = R.id.tingli;
      LinearLayout tingli = ViewBindings.findChildViewById(rootView, id);
      if (tingli == null) {
        break missingId;
      }

      id = R.id.tvDesigndataTitle;
      TextView tvDesigndataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesigndataTitle == null) {
        break missingId;
      }

      id = R.id.tvFen;
      TextView tvFen = ViewBindings.findChildViewById(rootView, id);
      if (tvFen == null) {
        break missingId;
      }

      id = R.id.tvJoinCount;
      TextView tvJoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tvJoinnow;
      TextView tvJoinnow = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinnow == null) {
        break missingId;
      }

      id = R.id.tv_look_all;
      TextView tvLookAll = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAll == null) {
        break missingId;
      }

      id = R.id.tvMiao;
      TextView tvMiao = ViewBindings.findChildViewById(rootView, id);
      if (tvMiao == null) {
        break missingId;
      }

      id = R.id.tv_pigai;
      TextView tvPigai = ViewBindings.findChildViewById(rootView, id);
      if (tvPigai == null) {
        break missingId;
      }

      id = R.id.tvShi;
      TextView tvShi = ViewBindings.findChildViewById(rootView, id);
      if (tvShi == null) {
        break missingId;
      }

      id = R.id.tvTian;
      TextView tvTian = ViewBindings.findChildViewById(rootView, id);
      if (tvTian == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.xlx_reading;
      LinearLayout xlxReading = ViewBindings.findChildViewById(rootView, id);
      if (xlxReading == null) {
        break missingId;
      }

      id = R.id.xlx_speaking;
      LinearLayout xlxSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (xlxSpeaking == null) {
        break missingId;
      }

      // The last lookup: reaching the return below means every view argument in the constructor
      // call is non-null.
      id = R.id.xlx_writing;
      LinearLayout xlxWriting = ViewBindings.findChildViewById(rootView, id);
      if (xlxWriting == null) {
        break missingId;
      }

      // rootView is cast a second time here, and refreshlayout carries the same object into its
      // own field.
      return new FragmentHomeNewBinding((SwipeRefreshLayout) rootView, bannerMainDepth, fgBdc, fgCs,
          fgExamination, flAssessmentAbility, intensiveListening, ipEd, ivA, ivB, ivC, ivFanda,
          ivXueshu, jjSpoken, jjWrite, llAllBai, llAllDesigndata, llChaci, llChlcs, llData,
          llDesigndataGet, llFun, llHearing, llModel, llQwzskt, llRead, llSpoken, llTrainingCamp,
          llWriting, llXbgkk, llXlx, longAndDifficultSentence, binding_myFloatLayout, refreshlayout,
          rvCourse, rvDesignCourseList, sIv, shImgFive, shImgFour, shImgOne, shImgThree, shImgTwo,
          spikeTrainingCampVo, textFive, textFour, textOne, textThree, textTwo, tingli,
          tvDesigndataTitle, tvFen, tvJoinCount, tvJoinnow, tvLookAll, tvMiao, tvPigai, tvShi,
          tvTian, tvTitle, xlxReading, xlxSpeaking, xlxWriting);
    }
    // Resolves the numeric id into its full resource name for the message, for example
    // "com.alvenia.toefl:id/ip_ed" when the EditText is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
