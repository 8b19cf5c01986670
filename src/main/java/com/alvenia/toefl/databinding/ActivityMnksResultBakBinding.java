/*
 * Holds typed references to the views of the activity_mnks_result_bak layout, so callers can reach
 * them without doing their own lookups. Both inflate overloads build the view tree from that
 * layout and pass it to bind. Callers can also call bind directly on a tree they inflated
 * themselves. bind finds each required child by id, casts the root to FrameLayout and builds the
 * instance. Every reference is set once at construction, so a binding always points into the same
 * view tree.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ActivityMnksResultBakBinding implements ViewBinding {
  /**
   * The top of the tree that every other field points into. bind casts the root to FrameLayout, so
   * a tree with a different root type throws ClassCastException instead of producing a binding.
   */
  @NonNull
  private final FrameLayout rootView;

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
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null. The constructor only stores the arguments.
   */
  private ActivityMnksResultBakBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMedal,
      @NonNull ImageView ivMyBackImg, @NonNull TextView listenRightNum,
      @NonNull LinearLayout llAnInfo, @NonNull ShapeLinearLayout llEvalTips,
      @NonNull LinearLayout llToobarBack, @NonNull LinearLayout llUnlock,
      @NonNull LinearLayout llUnlockB, @NonNull TextView readRightNum, @NonNull RecyclerView rvA,
      @NonNull RecyclerView rvB, @NonNull RecyclerView rvDefen, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView totalRightNum,
      @NonNull TextView totalWrongNum, @NonNull TextView tvJs, @NonNull TextView tvMore,
      @NonNull TextView tvTotalNum, @NonNull TextView tvanswerNum, @NonNull TextView tvcreateTime) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
    this.ivMyBackImg = ivMyBackImg;
    this.listenRightNum = listenRightNum;
    this.llAnInfo = llAnInfo;
    this.llEvalTips = llEvalTips;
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
    this.tvJs = tvJs;
    this.tvMore = tvMore;
    this.tvTotalNum = tvTotalNum;
    this.tvanswerNum = tvanswerNum;
    this.tvcreateTime = tvcreateTime;
  }

  /**
   * Returns the same FrameLayout on every call; no lookup or copying happens here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater cannot build layout parameters for the root from one, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityMnksResultBakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMnksResultBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, because LayoutInflater.inflate
    // returns the parent rather than the new root when it attaches itself, and bind needs the
    // root. The parent is still passed so the root's layout parameters are created for it.
    View root = inflater.inflate(R.layout.activity_mnks_result_bak, parent, false);
    // The view is attached here by hand, so the parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 21 children one at a time in a fixed order and stops at the first one
   * findChildViewById cannot find. For example, a tree missing both iv_medal and tvcreateTime
   * reports only iv_medal. The binding is built only after every lookup has returned non-null.
   */
  @NonNull
  public static ActivityMnksResultBakBinding bind(@NonNull View rootView) {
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
      // The result is assigned to ShapeLinearLayout. If ll_eval_tips exists but is a different
      // view class, this line throws ClassCastException rather than the missing-view error below.
      ShapeLinearLayout llEvalTips = ViewBindings.findChildViewById(rootView, id);
      if (llEvalTips == null) {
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

      // Reached only when all lookups succeeded. Arguments must follow the constructor's parameter
      // order, because several neighbours share a type and a swap would still compile.
      return new ActivityMnksResultBakBinding((FrameLayout) rootView, ivMedal, ivMyBackImg,
          listenRightNum, llAnInfo, llEvalTips, llToobarBack, llUnlock, llUnlockB, readRightNum,
          rvA, rvB, rvDefen, toolbar, toolbarTitle, totalRightNum, totalWrongNum, tvJs, tvMore,
          tvTotalNum, tvanswerNum, tvcreateTime);
    }
    // Converts the failed numeric id into its full resource name in package:type/entry form, so
    // the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind and both inflate overloads never hand out a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
