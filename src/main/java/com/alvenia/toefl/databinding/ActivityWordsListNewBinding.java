/*
 * Wraps the activity_words_list_new layout. It finds twenty-three child views once and keeps them,
 * together with the root LinearLayout, in public final fields, so callers need no repeated
 * findViewById calls. The views include image views, linear and relative layouts, ShapeTextViews
 * from the com.hjq.shape library, plain TextViews, a ViewPager2 and a Material TabLayout. Control
 * always runs inflate, then bind, then the private constructor. A missing id stops bind with a
 * NullPointerException before any object is built.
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
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * Instances hold only references to views. Configuring the pager, tabs or text is left to callers.
 */
public final class ActivityWordsListNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconSc;

  @NonNull
  public final ImageView iconShu;

  @NonNull
  public final ImageView ivAllSel;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llAllSel;

  @NonNull
  public final LinearLayout llBottom1;

  @NonNull
  public final LinearLayout llBottom2;

  @NonNull
  public final LinearLayout llBottomPinXie;

  /**
   * llType1 and llType2 are declared as RelativeLayout. The layout must use that class for
   * ll_type1 and ll_type2 whatever the prefix suggests, or the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llType1;

  @NonNull
  public final RelativeLayout llType2;

  /**
   * These six fields are typed as the library's ShapeTextView, so a plain TextView under sh_pdf,
   * sh_pdf2, sh_px, sh_sc, sh_zc or sh_zw would not satisfy the assignment in bind.
   */
  @NonNull
  public final ShapeTextView shPdf;

  @NonNull
  public final ShapeTextView shPdf2;

  @NonNull
  public final ShapeTextView shPx;

  @NonNull
  public final ShapeTextView shSc;

  @NonNull
  public final ShapeTextView shZc;

  @NonNull
  public final ShapeTextView shZw;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAllSel;

  @NonNull
  public final TextView tvQx;

  @NonNull
  public final TextView tvSum;

  /**
   * vpList and wTablayout are stored side by side, but nothing here links the pager to the tabs.
   */
  @NonNull
  public final ViewPager2 vpList;

  @NonNull
  public final TabLayout wTablayout;

  @NonNull
  public final TextView yzw;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind only calls it
   * once every argument is known to be non-null.
   */
  private ActivityWordsListNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconSc,
      @NonNull ImageView iconShu,
      @NonNull ImageView ivAllSel,
      @NonNull ImageView ivMyBackImg,
      @NonNull LinearLayout llAllSel,
      @NonNull LinearLayout llBottom1,
      @NonNull LinearLayout llBottom2,
      @NonNull LinearLayout llBottomPinXie,
      @NonNull RelativeLayout llType1,
      @NonNull RelativeLayout llType2,
      @NonNull ShapeTextView shPdf,
      @NonNull ShapeTextView shPdf2,
      @NonNull ShapeTextView shPx,
      @NonNull ShapeTextView shSc,
      @NonNull ShapeTextView shZc,
      @NonNull ShapeTextView shZw,
      @NonNull TextView title,
      @NonNull TextView tvAllSel,
      @NonNull TextView tvQx,
      @NonNull TextView tvSum,
      @NonNull ViewPager2 vpList,
      @NonNull TabLayout wTablayout,
      @NonNull TextView yzw) {
    this.rootView = rootView;
    this.iconSc = iconSc;
    this.iconShu = iconShu;
    this.ivAllSel = ivAllSel;
    this.ivMyBackImg = ivMyBackImg;
    this.llAllSel = llAllSel;
    this.llBottom1 = llBottom1;
    this.llBottom2 = llBottom2;
    this.llBottomPinXie = llBottomPinXie;
    this.llType1 = llType1;
    this.llType2 = llType2;
    this.shPdf = shPdf;
    this.shPdf2 = shPdf2;
    this.shPx = shPx;
    this.shSc = shSc;
    this.shZc = shZc;
    this.shZw = shZw;
    this.title = title;
    this.tvAllSel = tvAllSel;
    this.tvQx = tvQx;
    this.tvSum = tvSum;
    this.vpList = vpList;
    this.wTablayout = wTablayout;
    this.yzw = yzw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordsListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordsListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the returned View is the layout's root, which bind casts to
    // LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_words_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordsListNewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read only after a break, so the error message always
    // names the lookup that failed.
    int id;
    // A break from this labeled block skips the return and lands on the throw below. The block
    // replaces twenty-three separate throw statements.
    missingId: {
      // Lookups run in a fixed order and the first null stops the rest, so a layout missing both
      // icon_sc and yzw reports only icon_sc. findChildViewById searches the descendants of
      // rootView, and its generic return value is cast to the declared local type.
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

      id = R.id.ll_bottomPinXie;
      LinearLayout llBottomPinXie = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPinXie == null) {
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

      id = R.id.sh_px;
      ShapeTextView shPx = ViewBindings.findChildViewById(rootView, id);
      if (shPx == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_all_sel;
      TextView tvAllSel = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSel == null) {
        break missingId;
      }

      id = R.id.tv_qx;
      TextView tvQx = ViewBindings.findChildViewById(rootView, id);
      if (tvQx == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager2 vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      id = R.id.wTablayout;
      TabLayout wTablayout = ViewBindings.findChildViewById(rootView, id);
      if (wTablayout == null) {
        break missingId;
      }

      // yzw is the last required child. Reaching the return means all twenty-three were found.
      id = R.id.yzw;
      TextView yzw = ViewBindings.findChildViewById(rootView, id);
      if (yzw == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout. That
      // failure is separate from the missing-id path.
      return new ActivityWordsListNewBinding((LinearLayout) rootView,
          iconSc,
          iconShu,
          ivAllSel,
          ivMyBackImg,
          llAllSel,
          llBottom1,
          llBottom2,
          llBottomPinXie,
          llType1,
          llType2,
          shPdf,
          shPdf2,
          shPx,
          shSc,
          shZc,
          shZw,
          title,
          tvAllSel,
          tvQx,
          tvSum,
          vpList,
          wTablayout,
          yzw);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry, so a missing
    // vp_list yields a message ending in id/vp_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
