/*
 * Binds activity_eval_result, holding 38 required views under a LinearLayout root: 19 TextViews,
 * 10 ImageViews, 3 LinearLayouts, 1 RecyclerView and 5 plain Views. inflate creates the tree and
 * calls bind. bind looks the ids up one by one, in the order the fields are declared, and returns
 * the binding only if every one is found. The first missing id stops the search and is reported in
 * a NullPointerException. Callers reach each view through a public final field, which never
 * changes after construction.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityEvalResultBinding implements ViewBinding {
  /**
   * The layout's top element; bind casts the given root to LinearLayout and stores it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the ids in camel case, whatever style each id uses. For example,
   * grammarAndVocabularyRightNum keeps its name and iv_a_bad becomes ivABad.
   */
  @NonNull
  public final TextView grammarAndVocabularyRightNum;

  /**
   * Ten ImageView fields follow, ivABad through ivER, each filled from an id of the iv_ form.
   */
  @NonNull
  public final ImageView ivABad;

  @NonNull
  public final ImageView ivAGood;

  @NonNull
  public final ImageView ivBL;

  @NonNull
  public final ImageView ivBR;

  @NonNull
  public final ImageView ivCL;

  @NonNull
  public final ImageView ivCR;

  @NonNull
  public final ImageView ivDL;

  @NonNull
  public final ImageView ivDR;

  @NonNull
  public final ImageView ivEL;

  @NonNull
  public final ImageView ivER;

  @NonNull
  public final TextView listenRightNum;

  @NonNull
  public final LinearLayout llAnInfo;

  @NonNull
  public final LinearLayout llEvalTips;

  @NonNull
  public final LinearLayout llUnlock;

  @NonNull
  public final TextView readRightNum;

  /**
   * The only RecyclerView here; the binding gives access to it but sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvA;

  /**
   * Found by R.id.toolbar_title, the same id the assessment-ability binding uses. Lookups stay
   * inside this root, so each binding finds its own view.
   */
  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView totalRightNum;

  @NonNull
  public final TextView totalWrongNum;

  @NonNull
  public final TextView tvAPoor;

  /**
   * tvBL to tvER are eight TextViews whose names match ivBL to ivER; nothing in the binding links
   * the pairs.
   */
  @NonNull
  public final TextView tvBL;

  @NonNull
  public final TextView tvBR;

  @NonNull
  public final TextView tvCL;

  @NonNull
  public final TextView tvCR;

  @NonNull
  public final TextView tvDL;

  @NonNull
  public final TextView tvDR;

  @NonNull
  public final TextView tvEL;

  @NonNull
  public final TextView tvER;

  @NonNull
  public final TextView tvJs;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTyping;

  @NonNull
  public final TextView tvWide;

  /**
   * Five fields typed only as View, so no subclass methods are available on them without a cast.
   */
  @NonNull
  public final View vLineA;

  /**
   * vLineA comes from id v_lineA, while vLineB to vLineE come from v_line_b to v_line_e; both id
   * styles camel-case to the same field pattern.
   */
  @NonNull
  public final View vLineB;

  @NonNull
  public final View vLineC;

  @NonNull
  public final View vLineD;

  @NonNull
  public final View vLineE;

  /**
   * Private, and takes the root and all 38 views in declaration order; only bind calls it, after
   * checking that each view is non-null.
   */
  private ActivityEvalResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView grammarAndVocabularyRightNum,
      @NonNull ImageView ivABad,
      @NonNull ImageView ivAGood,
      @NonNull ImageView ivBL,
      @NonNull ImageView ivBR,
      @NonNull ImageView ivCL,
      @NonNull ImageView ivCR,
      @NonNull ImageView ivDL,
      @NonNull ImageView ivDR,
      @NonNull ImageView ivEL,
      @NonNull ImageView ivER,
      @NonNull TextView listenRightNum,
      @NonNull LinearLayout llAnInfo,
      @NonNull LinearLayout llEvalTips,
      @NonNull LinearLayout llUnlock,
      @NonNull TextView readRightNum,
      @NonNull RecyclerView rvA,
      @NonNull TextView toolbarTitle,
      @NonNull TextView totalRightNum,
      @NonNull TextView totalWrongNum,
      @NonNull TextView tvAPoor,
      @NonNull TextView tvBL,
      @NonNull TextView tvBR,
      @NonNull TextView tvCL,
      @NonNull TextView tvCR,
      @NonNull TextView tvDL,
      @NonNull TextView tvDR,
      @NonNull TextView tvEL,
      @NonNull TextView tvER,
      @NonNull TextView tvJs,
      @NonNull TextView tvMore,
      @NonNull TextView tvTyping,
      @NonNull TextView tvWide,
      @NonNull View vLineA,
      @NonNull View vLineB,
      @NonNull View vLineC,
      @NonNull View vLineD,
      @NonNull View vLineE) {
    this.rootView = rootView;
    this.grammarAndVocabularyRightNum = grammarAndVocabularyRightNum;
    this.ivABad = ivABad;
    this.ivAGood = ivAGood;
    this.ivBL = ivBL;
    this.ivBR = ivBR;
    this.ivCL = ivCL;
    this.ivCR = ivCR;
    this.ivDL = ivDL;
    this.ivDR = ivDR;
    this.ivEL = ivEL;
    this.ivER = ivER;
    this.listenRightNum = listenRightNum;
    this.llAnInfo = llAnInfo;
    this.llEvalTips = llEvalTips;
    this.llUnlock = llUnlock;
    this.readRightNum = readRightNum;
    this.rvA = rvA;
    this.toolbarTitle = toolbarTitle;
    this.totalRightNum = totalRightNum;
    this.totalWrongNum = totalWrongNum;
    this.tvAPoor = tvAPoor;
    this.tvBL = tvBL;
    this.tvBR = tvBR;
    this.tvCL = tvCL;
    this.tvCR = tvCR;
    this.tvDL = tvDL;
    this.tvDR = tvDR;
    this.tvEL = tvEL;
    this.tvER = tvER;
    this.tvJs = tvJs;
    this.tvMore = tvMore;
    this.tvTyping = tvTyping;
    this.tvWide = tvWide;
    this.vLineA = vLineA;
    this.vLineB = vLineB;
    this.vLineC = vLineC;
    this.vLineD = vLineD;
    this.vLineE = vLineE;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, the view to place in a window or parent; every other field is
    // a view found under it.
    return rootView;
  }

  @NonNull
  public static ActivityEvalResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvalResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_eval_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as a view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityEvalResultBinding bind(@NonNull View rootView) {
    // Holds the id being searched. It is assigned before every lookup so the throw after the block
    // can report it.
    int id;
    // A break from any of the 38 checks in this labelled block jumps past the return straight to
    // the throw.
    missingId: {
      id = R.id.grammarAndVocabularyRightNum;
      // The lookup returns the view cast to the local's declared type, so a view of another class
      // under this id would fail here with a ClassCastException.
      TextView grammarAndVocabularyRightNum = ViewBindings.findChildViewById(rootView, id);
      if (grammarAndVocabularyRightNum == null) {
        break missingId;
      }

      id = R.id.iv_a_bad;
      ImageView ivABad = ViewBindings.findChildViewById(rootView, id);
      if (ivABad == null) {
        break missingId;
      }

      id = R.id.iv_a_good;
      ImageView ivAGood = ViewBindings.findChildViewById(rootView, id);
      if (ivAGood == null) {
        break missingId;
      }

      id = R.id.iv_b_l;
      ImageView ivBL = ViewBindings.findChildViewById(rootView, id);
      if (ivBL == null) {
        break missingId;
      }

      id = R.id.iv_b_r;
      ImageView ivBR = ViewBindings.findChildViewById(rootView, id);
      if (ivBR == null) {
        break missingId;
      }

      id = R.id.iv_c_l;
      ImageView ivCL = ViewBindings.findChildViewById(rootView, id);
      if (ivCL == null) {
        break missingId;
      }

      id = R.id.iv_c_r;
      ImageView ivCR = ViewBindings.findChildViewById(rootView, id);
      if (ivCR == null) {
        break missingId;
      }

      id = R.id.iv_d_l;
      ImageView ivDL = ViewBindings.findChildViewById(rootView, id);
      if (ivDL == null) {
        break missingId;
      }

      id = R.id.iv_d_r;
      ImageView ivDR = ViewBindings.findChildViewById(rootView, id);
      if (ivDR == null) {
        break missingId;
      }

      id = R.id.iv_e_l;
      ImageView ivEL = ViewBindings.findChildViewById(rootView, id);
      if (ivEL == null) {
        break missingId;
      }

      id = R.id.iv_e_r;
      ImageView ivER = ViewBindings.findChildViewById(rootView, id);
      if (ivER == null) {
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
      LinearLayout llEvalTips = ViewBindings.findChildViewById(rootView, id);
      if (llEvalTips == null) {
        break missingId;
      }

      id = R.id.ll_unlock;
      LinearLayout llUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.readRightNum;
      TextView readRightNum = ViewBindings.findChildViewById(rootView, id);
      if (readRightNum == null) {
        break missingId;
      }

      // rv_a is checked after the three LinearLayouts and readRightNum, so a missing rv_a is
      // reported only once all earlier ids exist.
      id = R.id.rv_a;
      RecyclerView rvA = ViewBindings.findChildViewById(rootView, id);
      if (rvA == null) {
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

      id = R.id.tv_a_poor;
      TextView tvAPoor = ViewBindings.findChildViewById(rootView, id);
      if (tvAPoor == null) {
        break missingId;
      }

      id = R.id.tv_b_l;
      TextView tvBL = ViewBindings.findChildViewById(rootView, id);
      if (tvBL == null) {
        break missingId;
      }

      id = R.id.tv_b_r;
      TextView tvBR = ViewBindings.findChildViewById(rootView, id);
      if (tvBR == null) {
        break missingId;
      }

      id = R.id.tv_c_l;
      TextView tvCL = ViewBindings.findChildViewById(rootView, id);
      if (tvCL == null) {
        break missingId;
      }

      id = R.id.tv_c_r;
      TextView tvCR = ViewBindings.findChildViewById(rootView, id);
      if (tvCR == null) {
        break missingId;
      }

      id = R.id.tv_d_l;
      TextView tvDL = ViewBindings.findChildViewById(rootView, id);
      if (tvDL == null) {
        break missingId;
      }

      id = R.id.tv_d_r;
      TextView tvDR = ViewBindings.findChildViewById(rootView, id);
      if (tvDR == null) {
        break missingId;
      }

      id = R.id.tv_e_l;
      TextView tvEL = ViewBindings.findChildViewById(rootView, id);
      if (tvEL == null) {
        break missingId;
      }

      id = R.id.tv_e_r;
      TextView tvER = ViewBindings.findChildViewById(rootView, id);
      if (tvER == null) {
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

      id = R.id.tv_typing;
      TextView tvTyping = ViewBindings.findChildViewById(rootView, id);
      if (tvTyping == null) {
        break missingId;
      }

      id = R.id.tv_wide;
      TextView tvWide = ViewBindings.findChildViewById(rootView, id);
      if (tvWide == null) {
        break missingId;
      }

      id = R.id.v_lineA;
      View vLineA = ViewBindings.findChildViewById(rootView, id);
      if (vLineA == null) {
        break missingId;
      }

      id = R.id.v_line_b;
      View vLineB = ViewBindings.findChildViewById(rootView, id);
      if (vLineB == null) {
        break missingId;
      }

      id = R.id.v_line_c;
      View vLineC = ViewBindings.findChildViewById(rootView, id);
      if (vLineC == null) {
        break missingId;
      }

      id = R.id.v_line_d;
      View vLineD = ViewBindings.findChildViewById(rootView, id);
      if (vLineD == null) {
        break missingId;
      }

      id = R.id.v_line_e;
      View vLineE = ViewBindings.findChildViewById(rootView, id);
      if (vLineE == null) {
        // The last check: getting past it means all 38 views were found.
        break missingId;
      }

      // Casting assumes the layout's top element is a LinearLayout; another type throws
      // ClassCastException even though all 38 children were found.
      return new ActivityEvalResultBinding((LinearLayout) rootView,
          grammarAndVocabularyRightNum,
          ivABad,
          ivAGood,
          ivBL,
          ivBR,
          ivCL,
          ivCR,
          ivDL,
          ivDR,
          ivEL,
          ivER,
          listenRightNum,
          llAnInfo,
          llEvalTips,
          llUnlock,
          readRightNum,
          rvA,
          toolbarTitle,
          totalRightNum,
          totalWrongNum,
          tvAPoor,
          tvBL,
          tvBR,
          tvCL,
          tvCR,
          tvDL,
          tvDR,
          tvEL,
          tvER,
          tvJs,
          tvMore,
          tvTyping,
          tvWide,
          vLineA,
          vLineB,
          vLineC,
          vLineD,
          vLineE);
    }
    // getResourceName gives the package:type/name form of the missing id, for example a name
    // ending in id/tv_more if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, and only for the first missing id, because any later ids
    // are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
