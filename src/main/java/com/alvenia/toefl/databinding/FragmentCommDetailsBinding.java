/*
 * Binds the views of the fragment_comm_details layout, a LinearLayout root with thirteen required
 * descendants, to typed fields. Both inflate overloads build the tree and delegate to bind. bind
 * looks up each view in field order, throws on the first one it cannot find, and passes the full
 * set to the private constructor. The object only holds references and adds no behaviour of its
 * own.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Every public field is non-null once an instance exists, because the only way to get one is
 * through a bind that found all thirteen views.
 */
public final class FragmentCommDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout detailTablayout;

  @NonNull
  public final ImageView ivSaudio;

  @NonNull
  public final LinearLayout llCixing;

  @NonNull
  public final LinearLayout llHide;

  @NonNull
  public final LinearLayout llHideInner;

  @NonNull
  public final RelativeLayout rlShow;

  @NonNull
  public final LinearLayout rlWordsInfo;

  @NonNull
  public final RecyclerView rvMoreTwordsentences;

  @NonNull
  public final TextView tvMoreSentences;

  @NonNull
  public final TextView tvScn;

  @NonNull
  public final TextView tvScontent;

  @NonNull
  public final ViewPager2 vpDetail;

  /**
   * Private, so that only bind can create an instance, after every lookup has succeeded.
   */
  private FragmentCommDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TabLayout detailTablayout,
      @NonNull ImageView ivSaudio, @NonNull LinearLayout llCixing, @NonNull LinearLayout llHide,
      @NonNull LinearLayout llHideInner, @NonNull RelativeLayout rlShow,
      @NonNull LinearLayout rlWordsInfo, @NonNull RecyclerView rvMoreTwordsentences,
      @NonNull TextView tvMoreSentences, @NonNull TextView tvScn, @NonNull TextView tvScontent,
      @NonNull ViewPager2 vpDetail) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.detailTablayout = detailTablayout;
    this.ivSaudio = ivSaudio;
    this.llCixing = llCixing;
    this.llHide = llHide;
    this.llHideInner = llHideInner;
    this.rlShow = rlShow;
    this.rlWordsInfo = rlWordsInfo;
    this.rvMoreTwordsentences = rvMoreTwordsentences;
    this.tvMoreSentences = tvMoreSentences;
    this.tvScn = tvScn;
    this.tvScontent = tvScontent;
    this.vpDetail = vpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater so that the root's layout params match it, even
    // though attaching is deferred to the addView call below.
    View root = inflater.inflate(R.layout.fragment_comm_details, parent, false);
    // attachToParent true with a null parent makes addView throw, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout for the final cast to succeed, and the thirteen ids
   * must lie below it rather than on it.
   */
  @NonNull
  public static FragmentCommDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves id set to that lookup and breaks out of this block, which lets the
    // message after it name the exact view. Views after the first miss are never looked up.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.detail_tablayout;
      TabLayout detailTablayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTablayout == null) {
        break missingId;
      }

      id = R.id.iv_saudio;
      ImageView ivSaudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSaudio == null) {
        break missingId;
      }

      id = R.id.ll_cixing;
      LinearLayout llCixing = ViewBindings.findChildViewById(rootView, id);
      if (llCixing == null) {
        break missingId;
      }

      id = R.id.ll_hide;
      LinearLayout llHide = ViewBindings.findChildViewById(rootView, id);
      if (llHide == null) {
        break missingId;
      }

      id = R.id.ll_hide_inner;
      LinearLayout llHideInner = ViewBindings.findChildViewById(rootView, id);
      if (llHideInner == null) {
        break missingId;
      }

      id = R.id.rl_show;
      RelativeLayout rlShow = ViewBindings.findChildViewById(rootView, id);
      if (rlShow == null) {
        break missingId;
      }

      // The id and field name begin with rl, but the lookup expects a LinearLayout, so a view of
      // another class at this id throws ClassCastException here.
      id = R.id.rl_words_info;
      LinearLayout rlWordsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlWordsInfo == null) {
        break missingId;
      }

      id = R.id.rv_more_twordsentences;
      RecyclerView rvMoreTwordsentences = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreTwordsentences == null) {
        break missingId;
      }

      id = R.id.tv_more_sentences;
      TextView tvMoreSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSentences == null) {
        break missingId;
      }

      id = R.id.tv_scn;
      TextView tvScn = ViewBindings.findChildViewById(rootView, id);
      if (tvScn == null) {
        break missingId;
      }

      id = R.id.tv_scontent;
      TextView tvScontent = ViewBindings.findChildViewById(rootView, id);
      if (tvScontent == null) {
        break missingId;
      }

      id = R.id.vp_detail;
      ViewPager2 vpDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDetail == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The cast ties the root type to the
      // layout's top-level element.
      return new FragmentCommDetailsBinding((LinearLayout) rootView, coordinatorLayout,
          detailTablayout, ivSaudio, llCixing, llHide, llHideInner, rlShow, rlWordsInfo,
          rvMoreTwordsentences, tvMoreSentences, tvScn, tvScontent, vpDetail);
    }
    // For example, if ll_hide were missing, id would still be R.id.ll_hide here, and its full
    // resource name would go into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
