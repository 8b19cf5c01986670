/*
 * Wraps the home screen layout, whose root is a SwipeRefreshLayout, in one object that holds a
 * typed, non-null reference to each view the screen's code needs, plus a nested FloatLayoutBinding
 * for one included part. Callers either inflate the layout through inflate, which builds the view
 * tree and hands it to bind, or pass an existing tree straight to bind. bind looks up each child
 * by resource ID inside a labelled block and calls the private constructor only once all of them
 * are found. Any missing ID leaves the block early and ends in a NullPointerException that names
 * the resource. Every field is final and set once, so nothing changes after construction.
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
 * Instances are made only by bind, so holding one means every listed view was present beneath the
 * root at binding time; the references stay tied to that one view tree.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; it is the same object as refreshlayout, since bind
   * fills both from casts of the one root.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final BGABanner bannerMainDepth;

  @NonNull
  public final FrameLayout fgBdc;

  @NonNull
  public final FrameLayout fgCs;

  @NonNull
  public final FrameLayout fgExamination;

  @NonNull
  public final FrameLayout flAssessmentAbility;

  @NonNull
  public final FrameLayout intensiveListening;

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
  public final LinearLayout llData;

  /**
   * Typed as ShapeLinearLayout rather than plain LinearLayout, so the view under this ID in the
   * layout must be that class or a subclass for bind to succeed.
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
  public final LinearLayout llRead;

  @NonNull
  public final LinearLayout llSpoken;

  @NonNull
  public final LinearLayout llTrainingCamp;

  @NonNull
  public final LinearLayout llWriting;

  @NonNull
  public final ImageView longAndDifficultSentence;

  /**
   * Not a view but a second binding, built by handing the view found under myFloatLayout to
   * FloatLayoutBinding.bind; that part's contents are reached through this object.
   */
  @NonNull
  public final FloatLayoutBinding myFloatLayout;

  /**
   * Points at the root itself rather than a child, so acting on it acts on the same view that
   * getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshlayout;

  /**
   * Declared with the app's own ScrollRecyclerView type, which bind enforces when the lookup
   * result is assigned to its typed local.
   */
  @NonNull
  public final ScrollRecyclerView rvCourse;

  @NonNull
  public final RecyclerView rvDesignCourseList;

  @NonNull
  public final ShapeImageView sIv;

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

  /**
   * Private so that only bind, after finding every view, can create an instance; it does no
   * checking of its own and relies on bind for the non-null guarantee.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BGABanner bannerMainDepth, @NonNull FrameLayout fgBdc, @NonNull FrameLayout fgCs,
      @NonNull FrameLayout fgExamination, @NonNull FrameLayout flAssessmentAbility,
      @NonNull FrameLayout intensiveListening, @NonNull EditText ipEd, @NonNull ImageView ivA,
      @NonNull ImageView ivB, @NonNull ImageView ivC, @NonNull ImageView ivFanda,
      @NonNull ImageView ivXueshu, @NonNull ImageView jjSpoken, @NonNull ImageView jjWrite,
      @NonNull LinearLayout llAllBai, @NonNull LinearLayout llAllDesigndata,
      @NonNull LinearLayout llChaci, @NonNull LinearLayout llData,
      @NonNull ShapeLinearLayout llDesigndataGet, @NonNull LinearLayout llFun,
      @NonNull LinearLayout llHearing, @NonNull LinearLayout llModel, @NonNull LinearLayout llRead,
      @NonNull LinearLayout llSpoken, @NonNull LinearLayout llTrainingCamp,
      @NonNull LinearLayout llWriting, @NonNull ImageView longAndDifficultSentence,
      @NonNull FloatLayoutBinding myFloatLayout, @NonNull SwipeRefreshLayout refreshlayout,
      @NonNull ScrollRecyclerView rvCourse, @NonNull RecyclerView rvDesignCourseList,
      @NonNull ShapeImageView sIv, @NonNull ShapeableImageView shImgFive,
      @NonNull ShapeableImageView shImgFour, @NonNull ShapeableImageView shImgOne,
      @NonNull ShapeableImageView shImgThree, @NonNull ShapeableImageView shImgTwo,
      @NonNull CardView spikeTrainingCampVo, @NonNull TextView textFive, @NonNull TextView textFour,
      @NonNull TextView textOne, @NonNull TextView textThree, @NonNull TextView textTwo,
      @NonNull TextView tvDesigndataTitle, @NonNull TextView tvFen, @NonNull TextView tvJoinCount,
      @NonNull TextView tvJoinnow, @NonNull TextView tvLookAll, @NonNull TextView tvMiao,
      @NonNull TextView tvPigai, @NonNull TextView tvShi, @NonNull TextView tvTian,
      @NonNull TextView tvTitle) {
    // Arguments are stored as given; bind passes the same root instance for rootView and
    // refreshlayout.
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
    this.llData = llData;
    this.llDesigndataGet = llDesigndataGet;
    this.llFun = llFun;
    this.llHearing = llHearing;
    this.llModel = llModel;
    this.llRead = llRead;
    this.llSpoken = llSpoken;
    this.llTrainingCamp = llTrainingCamp;
    this.llWriting = llWriting;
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
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Satisfies ViewBinding by returning the whole inflated tree, the same instance as
    // refreshlayout.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params;
    // attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the root may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.banner_main_depth;
      // findChildViewById is generic, so assigning its result to a typed local casts it; a view of
      // the wrong class under this ID throws ClassCastException here instead of taking the
      // missing-ID path.
      BGABanner bannerMainDepth = ViewBindings.findChildViewById(rootView, id);
      if (bannerMainDepth == null) {
        break missingId;
      }

      id = R.id.fg_bdc;
      FrameLayout fgBdc = ViewBindings.findChildViewById(rootView, id);
      if (fgBdc == null) {
        break missingId;
      }

      id = R.id.fg_cs;
      FrameLayout fgCs = ViewBindings.findChildViewById(rootView, id);
      if (fgCs == null) {
        break missingId;
      }

      id = R.id.fg_examination;
      FrameLayout fgExamination = ViewBindings.findChildViewById(rootView, id);
      if (fgExamination == null) {
        break missingId;
      }

      id = R.id.fl_assessment_ability;
      FrameLayout flAssessmentAbility = ViewBindings.findChildViewById(rootView, id);
      if (flAssessmentAbility == null) {
        break missingId;
      }

      id = R.id.intensiveListening;
      FrameLayout intensiveListening = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.longAndDifficultSentence;
      ImageView longAndDifficultSentence = ViewBindings.findChildViewById(rootView, id);
      if (longAndDifficultSentence == null) {
        break missingId;
      }

      id = R.id.myFloatLayout;
      // Kept as a plain View because this binding stores the wrapper returned by
      // FloatLayoutBinding.bind, not the view itself.
      View myFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFloatLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is never handed null; any
      // exception it raises passes straight out of this method, outside the missingId path.
      FloatLayoutBinding binding_myFloatLayout = FloatLayoutBinding.bind(myFloatLayout);

      // Not looked up but cast from rootView, so no missing-ID check applies; a root that is not a
      // SwipeRefreshLayout throws ClassCastException here before the remaining lookups run.
      SwipeRefreshLayout refreshlayout = (SwipeRefreshLayout) rootView;

      id = R.id.rv_course;
      // Lookup order only decides which ID is reported when several are missing; for example, with
      // both rv_course and tv_title absent, the message names rv_course.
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
      // sIv uses the ShapeImageView class from the shape library, while the shImg fields below use
      // the material ShapeableImageView; the two classes are distinct, so swapping them in the
      // layout fails the cast.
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
      // The final lookup; if it fails, every earlier view was found and the message names
      // tv_title.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field,
      // giving the same object already held in refreshlayout.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, bannerMainDepth, fgBdc, fgCs,
          fgExamination, flAssessmentAbility, intensiveListening, ipEd, ivA, ivB, ivC, ivFanda,
          ivXueshu, jjSpoken, jjWrite, llAllBai, llAllDesigndata, llChaci, llData, llDesigndataGet,
          llFun, llHearing, llModel, llRead, llSpoken, llTrainingCamp, llWriting,
          longAndDifficultSentence, binding_myFloatLayout, refreshlayout, rvCourse,
          rvDesignCourseList, sIv, shImgFive, shImgFour, shImgOne, shImgThree, shImgTwo,
          spikeTrainingCampVo, textFive, textFour, textOne, textThree, textTwo, tvDesigndataTitle,
          tvFen, tvJoinCount, tvJoinnow, tvLookAll, tvMiao, tvPigai, tvShi, tvTian, tvTitle);
    }
    // Control gets here only through a break, and id still holds the ID set just before the
    // failing lookup, because each step assigns id first; getResourceName turns it into its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers get either a fully bound object or an
    // exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
