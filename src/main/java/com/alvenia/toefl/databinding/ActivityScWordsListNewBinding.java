/*
 * Holds typed references to the views of the activity_sc_words_list_new layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and hand its root to bind, which looks
 * up twenty-three child views by id in a fixed order. If every lookup succeeds, bind builds the
 * binding through the private constructor; otherwise it throws, naming the first id it could not
 * find. Once an instance exists every field is non-null, so callers read views straight from the
 * fields instead of searching the tree themselves.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * Because the constructor is private, bind and the inflate overloads are the only ways to get an
 * instance. getRoot is the one member that generic ViewBinding code relies on.
 */
public final class ActivityScWordsListNewBinding implements ViewBinding {
  /**
   * This is the view given to bind, kept as the LinearLayout it was cast to. If the root is of
   * another class, bind fails with ClassCastException before any instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ImageViews from here through ivMyBackImg are each found by findChildViewById with the
   * matching R.id. The generic lookup result is assigned to the declared type without an explicit
   * check, so each field type must agree with the view's class in the layout.
   */
  @NonNull
  public final ImageView iconCc;

  @NonNull
  public final ImageView iconSc;

  @NonNull
  public final ImageView iconShu;

  @NonNull
  public final ImageView ivAllSel;

  @NonNull
  public final ImageView ivMyBackImg;

  /**
   * llAllSel is a LinearLayout, while llType1 and llType2 below are RelativeLayouts despite the
   * shared prefix. The declared type follows the layout element, not the name.
   */
  @NonNull
  public final LinearLayout llAllSel;

  @NonNull
  public final LinearLayout llBottom1;

  @NonNull
  public final LinearLayout llBottom2;

  @NonNull
  public final RelativeLayout llType1;

  @NonNull
  public final RelativeLayout llType2;

  @NonNull
  public final RelativeLayout rlYzw;

  /**
   * The ShapeTextView fields come from the imported com.hjq.shape library. They are found by the
   * same id lookup as the plain views.
   */
  @NonNull
  public final ShapeTextView shPdf;

  @NonNull
  public final ShapeTextView shPdf2;

  @NonNull
  public final ShapeTextView shRemoveCc;

  @NonNull
  public final ShapeTextView shSc;

  @NonNull
  public final ShapeTextView shZc;

  @NonNull
  public final ShapeTextView shZw;

  @NonNull
  public final TextView tvAllSel;

  @NonNull
  public final TextView tvAllTips;

  @NonNull
  public final TextView tvQx;

  @NonNull
  public final TextView tvSum;

  /**
   * The binding only holds this ViewPager2 reference, so adapters and page callbacks are set by
   * whatever code uses the binding.
   */
  @NonNull
  public final ViewPager2 vpList;

  @NonNull
  public final TextView yzw;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument meets its
   * non-null annotation. Many parameters share a type, so a swapped argument in the call from bind
   * would still compile but would cross two fields.
   */
  private ActivityScWordsListNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconCc,
      @NonNull ImageView iconSc, @NonNull ImageView iconShu, @NonNull ImageView ivAllSel,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llAllSel,
      @NonNull LinearLayout llBottom1, @NonNull LinearLayout llBottom2,
      @NonNull RelativeLayout llType1, @NonNull RelativeLayout llType2,
      @NonNull RelativeLayout rlYzw, @NonNull ShapeTextView shPdf, @NonNull ShapeTextView shPdf2,
      @NonNull ShapeTextView shRemoveCc, @NonNull ShapeTextView shSc, @NonNull ShapeTextView shZc,
      @NonNull ShapeTextView shZw, @NonNull TextView tvAllSel, @NonNull TextView tvAllTips,
      @NonNull TextView tvQx, @NonNull TextView tvSum, @NonNull ViewPager2 vpList,
      @NonNull TextView yzw) {
    this.rootView = rootView;
    this.iconCc = iconCc;
    this.iconSc = iconSc;
    this.iconShu = iconShu;
    this.ivAllSel = ivAllSel;
    this.ivMyBackImg = ivMyBackImg;
    this.llAllSel = llAllSel;
    this.llBottom1 = llBottom1;
    this.llBottom2 = llBottom2;
    this.llType1 = llType1;
    this.llType2 = llType2;
    this.rlYzw = rlYzw;
    this.shPdf = shPdf;
    this.shPdf2 = shPdf2;
    this.shRemoveCc = shRemoveCc;
    this.shSc = shSc;
    this.shZc = shZc;
    this.shZw = shZw;
    this.tvAllSel = tvAllSel;
    this.tvAllTips = tvAllTips;
    this.tvQx = tvQx;
    this.tvSum = tvSum;
    this.vpList = vpList;
    this.yzw = yzw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received. The narrowed return type spares callers a
    // cast from View.
    return rootView;
  }

  @NonNull
  public static ActivityScWordsListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScWordsListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only to build layout
    // params and returns this layout's own root. addView then attaches it, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sc_words_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the returned root rather than parent keeps the id lookups inside this layout's view
    // tree.
    return bind(root);
  }

  @NonNull
  public static ActivityScWordsListNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // holding exactly the missing one. For example, if icon_cc is found but icon_sc is not, the
    // block exits at the second step and the message names icon_sc, even if later views are also
    // absent.
    missingId: {
      id = R.id.icon_cc;
      ImageView iconCc = ViewBindings.findChildViewById(rootView, id);
      if (iconCc == null) {
        break missingId;
      }

      id = R.id.icon_sc;
      ImageView iconSc = ViewBindings.findChildViewById(rootView, id);
      if (iconSc == null) {
        break missingId;
      }

      id = R.id.icon_shu;
      ImageView iconShu = ViewBindings.findChildViewById(rootView, id);
      if (iconShu == null) {
        break missingId;
      }

      id = R.id.iv_all_sel;
      ImageView ivAllSel = ViewBindings.findChildViewById(rootView, id);
      if (ivAllSel == null) {
        break missingId;
      }

      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.ll_all_sel;
      LinearLayout llAllSel = ViewBindings.findChildViewById(rootView, id);
      if (llAllSel == null) {
        break missingId;
      }

      id = R.id.ll_bottom1;
      LinearLayout llBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (llBottom1 == null) {
        break missingId;
      }

      id = R.id.ll_bottom2;
      LinearLayout llBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (llBottom2 == null) {
        break missingId;
      }

      id = R.id.ll_type1;
      RelativeLayout llType1 = ViewBindings.findChildViewById(rootView, id);
      if (llType1 == null) {
        break missingId;
      }

      id = R.id.ll_type2;
      RelativeLayout llType2 = ViewBindings.findChildViewById(rootView, id);
      if (llType2 == null) {
        break missingId;
      }

      id = R.id.rl_yzw;
      RelativeLayout rlYzw = ViewBindings.findChildViewById(rootView, id);
      if (rlYzw == null) {
        break missingId;
      }

      id = R.id.sh_pdf;
      ShapeTextView shPdf = ViewBindings.findChildViewById(rootView, id);
      if (shPdf == null) {
        break missingId;
      }

      id = R.id.sh_pdf2;
      ShapeTextView shPdf2 = ViewBindings.findChildViewById(rootView, id);
      if (shPdf2 == null) {
        break missingId;
      }

      id = R.id.sh_remove_cc;
      ShapeTextView shRemoveCc = ViewBindings.findChildViewById(rootView, id);
      if (shRemoveCc == null) {
        break missingId;
      }

      id = R.id.sh_sc;
      ShapeTextView shSc = ViewBindings.findChildViewById(rootView, id);
      if (shSc == null) {
        break missingId;
      }

      id = R.id.sh_zc;
      ShapeTextView shZc = ViewBindings.findChildViewById(rootView, id);
      if (shZc == null) {
        break missingId;
      }

      id = R.id.sh_zw;
      ShapeTextView shZw = ViewBindings.findChildViewById(rootView, id);
      if (shZw == null) {
        break missingId;
      }

      id = R.id.tv_all_sel;
      TextView tvAllSel = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSel == null) {
        break missingId;
      }

      id = R.id.tv_all_tips;
      TextView tvAllTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTips == null) {
        break missingId;
      }

      id = R.id.tv_qx;
      TextView tvQx = ViewBindings.findChildViewById(rootView, id);
      if (tvQx == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager2 vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      id = R.id.yzw;
      TextView yzw = ViewBindings.findChildViewById(rootView, id);
      if (yzw == null) {
        break missingId;
      }

      // This point is reached only when all twenty-three lookups found a view. The cast assumes
      // the layout root is a LinearLayout.
      return new ActivityScWordsListNewBinding((LinearLayout) rootView, iconCc, iconSc, iconShu,
          ivAllSel, ivMyBackImg, llAllSel, llBottom1, llBottom2, llType1, llType2, rlYzw, shPdf,
          shPdf2, shRemoveCc, shSc, shZc, shZw, tvAllSel, tvAllTips, tvQx, tvSum, vpList, yzw);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view as it is written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding a root that lacks any one of the required ids ends here, whichever layout it came
    // from.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
