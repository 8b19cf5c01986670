/*
 * Binds the item_pinggu_part layout to typed fields, so callers reach its fifteen child views
 * without looking each one up. Callers either use one of the two inflate methods, both of which
 * end in bind, or pass an already inflated view straight to bind. bind looks up every child id in
 * a fixed order and builds the object only when all lookups succeed, so a constructed instance
 * never holds a null field. The root must be a LinearLayout, because bind casts it to one.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ItemPingguPartBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bLine;

  @NonNull
  public final CardView cardDot;

  @NonNull
  public final TextView fanyi;

  @NonNull
  public final ImageView iconFanyi;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final TextView jiucuojiexi;

  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final CardView mJuseCard;

  @NonNull
  public final TextView nidejuzi;

  @NonNull
  public final TextView proposal;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView runse;

  @NonNull
  public final LinearLayout spacer20;

  @NonNull
  public final TextView userAudioTextAll;

  @NonNull
  public final TextView zhengqueyongfa;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemPingguPartBinding(@NonNull LinearLayout rootView, @NonNull View bLine,
      @NonNull CardView cardDot, @NonNull TextView fanyi, @NonNull ImageView iconFanyi,
      @NonNull ImageView iconPlay, @NonNull TextView jiucuojiexi, @NonNull RelativeLayout llBottom,
      @NonNull CardView mJuseCard, @NonNull TextView nidejuzi, @NonNull TextView proposal,
      @NonNull TextView questionTitle, @NonNull TextView runse, @NonNull LinearLayout spacer20,
      @NonNull TextView userAudioTextAll, @NonNull TextView zhengqueyongfa) {
    this.rootView = rootView;
    this.bLine = bLine;
    this.cardDot = cardDot;
    this.fanyi = fanyi;
    this.iconFanyi = iconFanyi;
    this.iconPlay = iconPlay;
    this.jiucuojiexi = jiucuojiexi;
    this.llBottom = llBottom;
    this.mJuseCard = mJuseCard;
    this.nidejuzi = nidejuzi;
    this.proposal = proposal;
    this.questionTitle = questionTitle;
    this.runse = runse;
    this.spacer20 = spacer20;
    this.userAudioTextAll = userAudioTextAll;
    this.zhengqueyongfa = zhengqueyongfa;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPingguPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPingguPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent, while the lines below decide whether to attach; parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_pinggu_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPingguPartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's resource, which
    // skips construction. The checks run in the order written and stop at the first miss: if
    // b_line is found but card_dot is not, id equals R.id.card_dot when control reaches the error,
    // and the views after it are never looked up.
    missingId: {
      id = R.id.b_line;
      View bLine = ViewBindings.findChildViewById(rootView, id);
      if (bLine == null) {
        break missingId;
      }

      id = R.id.card_dot;
      CardView cardDot = ViewBindings.findChildViewById(rootView, id);
      if (cardDot == null) {
        break missingId;
      }

      id = R.id.fanyi;
      TextView fanyi = ViewBindings.findChildViewById(rootView, id);
      if (fanyi == null) {
        break missingId;
      }

      id = R.id.icon_fanyi;
      ImageView iconFanyi = ViewBindings.findChildViewById(rootView, id);
      if (iconFanyi == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.jiucuojiexi;
      TextView jiucuojiexi = ViewBindings.findChildViewById(rootView, id);
      if (jiucuojiexi == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mJuse_card;
      CardView mJuseCard = ViewBindings.findChildViewById(rootView, id);
      if (mJuseCard == null) {
        break missingId;
      }

      id = R.id.nidejuzi;
      TextView nidejuzi = ViewBindings.findChildViewById(rootView, id);
      if (nidejuzi == null) {
        break missingId;
      }

      id = R.id.proposal;
      TextView proposal = ViewBindings.findChildViewById(rootView, id);
      if (proposal == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.runse;
      TextView runse = ViewBindings.findChildViewById(rootView, id);
      if (runse == null) {
        break missingId;
      }

      id = R.id.spacer_20;
      LinearLayout spacer20 = ViewBindings.findChildViewById(rootView, id);
      if (spacer20 == null) {
        break missingId;
      }

      id = R.id.userAudioTextAll;
      TextView userAudioTextAll = ViewBindings.findChildViewById(rootView, id);
      if (userAudioTextAll == null) {
        break missingId;
      }

      id = R.id.zhengqueyongfa;
      TextView zhengqueyongfa = ViewBindings.findChildViewById(rootView, id);
      if (zhengqueyongfa == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemPingguPartBinding((LinearLayout) rootView, bLine, cardDot, fanyi, iconFanyi,
          iconPlay, jiucuojiexi, llBottom, mJuseCard, nidejuzi, proposal, questionTitle, runse,
          spacer20, userAudioTextAll, zhengqueyongfa);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view, such as card_dot, rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
