/*
 * Binds the fragment_words_details layout, the largest binding here, with fourteen required
 * children under a LinearLayout root. They include a CoordinatorLayout, a Material TabLayout, a
 * ViewPager2, an ImageView, four LinearLayouts and six TextViews. The inflate overloads create the
 * tree and call bind. bind resolves the children in declaration order and passes them all to the
 * private constructor. If any lookup fails, no binding is built and the exception names the first
 * id not found.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentWordsDetailsBinding implements ViewBinding {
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
  public final LinearLayout llKnow;

  @NonNull
  public final LinearLayout llUnknowBlur;

  @NonNull
  public final LinearLayout rlWordsInfo;

  @NonNull
  public final TextView tvMoreSentences;

  @NonNull
  public final TextView tvNextWords;

  @NonNull
  public final TextView tvNextWordsb;

  @NonNull
  public final TextView tvRememberWrong;

  @NonNull
  public final TextView tvScn;

  @NonNull
  public final TextView tvScontent;

  @NonNull
  public final ViewPager2 vpDetail;

  /**
   * Private. Its fifteen parameters are the root plus the fourteen children, in the same order
   * bind resolves them.
   */
  private FragmentWordsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TabLayout detailTablayout,
      @NonNull ImageView ivSaudio, @NonNull LinearLayout llCixing, @NonNull LinearLayout llKnow,
      @NonNull LinearLayout llUnknowBlur, @NonNull LinearLayout rlWordsInfo,
      @NonNull TextView tvMoreSentences, @NonNull TextView tvNextWords,
      @NonNull TextView tvNextWordsb, @NonNull TextView tvRememberWrong, @NonNull TextView tvScn,
      @NonNull TextView tvScontent, @NonNull ViewPager2 vpDetail) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.detailTablayout = detailTablayout;
    this.ivSaudio = ivSaudio;
    this.llCixing = llCixing;
    this.llKnow = llKnow;
    this.llUnknowBlur = llUnknowBlur;
    this.rlWordsInfo = rlWordsInfo;
    this.tvMoreSentences = tvMoreSentences;
    this.tvNextWords = tvNextWords;
    this.tvNextWordsb = tvNextWordsb;
    this.tvRememberWrong = tvRememberWrong;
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
  public static FragmentWordsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_* attributes get no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater. The root is added by hand only
    // when the flag is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_words_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordsDetailsBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // The lookups are independent, so reordering them only changes which id is reported when
    // several are missing. Each id assignment must stay before its search, or the message would
    // name the wrong view.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.detail_tablayout;
      // Typed as the Material TabLayout; a view with this id of another class throws
      // ClassCastException at this assignment.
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

      id = R.id.ll_know;
      LinearLayout llKnow = ViewBindings.findChildViewById(rootView, id);
      if (llKnow == null) {
        break missingId;
      }

      id = R.id.ll_unknow_blur;
      LinearLayout llUnknowBlur = ViewBindings.findChildViewById(rootView, id);
      if (llUnknowBlur == null) {
        break missingId;
      }

      id = R.id.rl_words_info;
      LinearLayout rlWordsInfo = ViewBindings.findChildViewById(rootView, id);
      // rlWordsInfo is looked up as a LinearLayout, so the view with id rl_words_info must be a
      // LinearLayout or a subclass.
      if (rlWordsInfo == null) {
        break missingId;
      }

      id = R.id.tv_more_sentences;
      TextView tvMoreSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSentences == null) {
        break missingId;
      }

      id = R.id.tv_next_words;
      TextView tvNextWords = ViewBindings.findChildViewById(rootView, id);
      if (tvNextWords == null) {
        break missingId;
      }

      id = R.id.tv_next_wordsb;
      TextView tvNextWordsb = ViewBindings.findChildViewById(rootView, id);
      if (tvNextWordsb == null) {
        break missingId;
      }

      id = R.id.tv_remember_wrong;
      TextView tvRememberWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberWrong == null) {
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
      // ViewPager2 is checked last, so it is reported only when every earlier child was found.
      ViewPager2 vpDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDetail == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, such as six TextViews, so a swap would still compile but bind the wrong views.
      return new FragmentWordsDetailsBinding((LinearLayout) rootView, coordinatorLayout,
          detailTablayout, ivSaudio, llCixing, llKnow, llUnknowBlur, rlWordsInfo, tvMoreSentences,
          tvNextWords, tvNextWordsb, tvRememberWrong, tvScn, tvScontent, vpDetail);
    }
    // Turns the numeric id into a name such as com.alvenia.toefl:id/vp_detail before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
