/*
 * Holds typed references to the views of the activity_mnks_result layout, whose root is a
 * RelativeLayout. inflate builds the tree from that layout and passes it to bind; bind can also be
 * called directly on a tree inflated elsewhere. bind looks up each of the 23 required children by
 * id, in a fixed order. If all are found, it casts the root and builds the instance; the first
 * missing one ends the lookup with an exception. The fields are final, so one binding always
 * refers to one view tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ActivityMnksResultBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming root to RelativeLayout, so a layout whose root
   * element is another class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final TextView listenRightNum;

  @NonNull
  public final LinearLayout llAnInfo;

  @NonNull
  public final ShapeLinearLayout llEvalTips;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final LinearLayout llUnlock;

  @NonNull
  public final LinearLayout llUnlockB;

  @NonNull
  public final TextView readRightNum;

  @NonNull
  public final RecyclerView rvA;

  @NonNull
  public final RecyclerView rvB;

  @NonNull
  public final RecyclerView rvDefen;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView totalRightNum;

  @NonNull
  public final TextView totalWrongNum;

  @NonNull
  public final TextView tvJiashu;

  @NonNull
  public final TextView tvJs;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTotalNum;

  @NonNull
  public final TextView tvanswerNum;

  @NonNull
  public final TextView tvcreateTime;

  /**
   * Private, so instances come only from bind, after every view has been found. The constructor
   * does no checking of its own.
   */
  private ActivityMnksResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMedal,
      @NonNull ImageView ivMyBackImg, @NonNull TextView listenRightNum,
      @NonNull LinearLayout llAnInfo, @NonNull ShapeLinearLayout llEvalTips,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llToobarBack,
      @NonNull LinearLayout llUnlock, @NonNull LinearLayout llUnlockB,
      @NonNull TextView readRightNum, @NonNull RecyclerView rvA, @NonNull RecyclerView rvB,
      @NonNull RecyclerView rvDefen, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView totalRightNum, @NonNull TextView totalWrongNum, @NonNull TextView tvJiashu,
      @NonNull TextView tvJs, @NonNull TextView tvMore, @NonNull TextView tvTotalNum,
      @NonNull TextView tvanswerNum, @NonNull TextView tvcreateTime) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
    this.ivMyBackImg = ivMyBackImg;
    this.listenRightNum = listenRightNum;
    this.llAnInfo = llAnInfo;
    this.llEvalTips = llEvalTips;
    this.llShare = llShare;
    this.llToobarBack = llToobarBack;
    this.llUnlock = llUnlock;
    this.llUnlockB = llUnlockB;
    this.readRightNum = readRightNum;
    this.rvA = rvA;
    this.rvB = rvB;
    this.rvDefen = rvDefen;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalRightNum = totalRightNum;
    this.totalWrongNum = totalWrongNum;
    this.tvJiashu = tvJiashu;
    this.tvJs = tvJs;
    this.tvMore = tvMore;
    this.tvTotalNum = tvTotalNum;
    this.tvanswerNum = tvanswerNum;
    this.tvcreateTime = tvcreateTime;
  }

  /**
   * Always returns the same RelativeLayout instance that was passed to the constructor.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false. The new
   * tree is returned detached, and no parent supplies its layout parameters.
   */
  @NonNull
  public static ActivityMnksResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMnksResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: if LayoutInflater attached the view itself, it would return the
    // parent instead of the inflated root that bind expects. Passing the parent still lets the
    // root get layout parameters that suit it.
    View root = inflater.inflate(R.layout.activity_mnks_result, parent, false);
    // Attaching happens manually after inflation, which means a null parent together with
    // attachToParent true cannot be handled.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order, one findChildViewById call each, and leaves at the first
   * null. Only that first missing id is reported, even if later ones are absent too; for example,
   * a tree lacking ll_share and tv_jiashu reports only ll_share.
   */
  @NonNull
  public static ActivityMnksResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.listenRightNum;
      TextView listenRightNum = ViewBindings.findChildViewById(rootView, id);
      if (listenRightNum == null) {
        break missingId;
      }

      id = R.id.ll_an_info;
      LinearLayout llAnInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAnInfo == null) {
        break missingId;
      }

      id = R.id.ll_eval_tips;
      // Typed as ShapeLinearLayout. If ll_eval_tips is present but declared as another view class,
      // the implicit cast here throws ClassCastException rather than reporting a missing view.
      ShapeLinearLayout llEvalTips = ViewBindings.findChildViewById(rootView, id);
      if (llEvalTips == null) {
        break missingId;
      }

      // ll_share is looked up between ll_eval_tips and llToobarBack, so its absence is reported
      // before any view that follows it in this sequence.
      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      id = R.id.ll_unlock;
      LinearLayout llUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.ll_unlock_b;
      LinearLayout llUnlockB = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockB == null) {
        break missingId;
      }

      id = R.id.readRightNum;
      TextView readRightNum = ViewBindings.findChildViewById(rootView, id);
      if (readRightNum == null) {
        break missingId;
      }

      id = R.id.rv_a;
      RecyclerView rvA = ViewBindings.findChildViewById(rootView, id);
      if (rvA == null) {
        break missingId;
      }

      id = R.id.rv_b;
      RecyclerView rvB = ViewBindings.findChildViewById(rootView, id);
      if (rvB == null) {
        break missingId;
      }

      id = R.id.rv_defen;
      RecyclerView rvDefen = ViewBindings.findChildViewById(rootView, id);
      if (rvDefen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.totalRightNum;
      TextView totalRightNum = ViewBindings.findChildViewById(rootView, id);
      if (totalRightNum == null) {
        break missingId;
      }

      id = R.id.totalWrongNum;
      TextView totalWrongNum = ViewBindings.findChildViewById(rootView, id);
      if (totalWrongNum == null) {
        break missingId;
      }

      // tv_jiashu is checked after totalWrongNum and before tv_js. Reordering these blocks changes
      // which id is named when several are missing.
      id = R.id.tv_jiashu;
      TextView tvJiashu = ViewBindings.findChildViewById(rootView, id);
      if (tvJiashu == null) {
        break missingId;
      }

      id = R.id.tv_js;
      TextView tvJs = ViewBindings.findChildViewById(rootView, id);
      if (tvJs == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.tvanswerNum;
      TextView tvanswerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvanswerNum == null) {
        break missingId;
      }

      id = R.id.tvcreateTime;
      TextView tvcreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvcreateTime == null) {
        break missingId;
      }

      // Runs only after all 23 lookups returned non-null. Many arguments share a type, so their
      // order must match the constructor exactly; a swap would compile but bind the wrong view.
      return new ActivityMnksResultBinding((RelativeLayout) rootView, ivMedal, ivMyBackImg,
          listenRightNum, llAnInfo, llEvalTips, llShare, llToobarBack, llUnlock, llUnlockB,
          readRightNum, rvA, rvB, rvDefen, toolbar, toolbarTitle, totalRightNum, totalWrongNum,
          tvJiashu, tvJs, tvMore, tvTotalNum, tvanswerNum, tvcreateTime);
    }
    // getResourceName turns the failed id into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never see a binding with null fields; the failure surfaces as a
    // NullPointerException naming the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
