/*
 * Binds the views of activity_ai_part_info. inflate loads the layout, and bind resolves nine
 * required children by ID before constructing the binding around a LinearLayout root. The included
 * toolbar is wrapped in its own IncludeToolbarBinding. Lookup stops at the first missing ID, and
 * that ID's resource name goes into a NullPointerException. The layout and this class must
 * therefore keep the same IDs and view types.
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

public final class ActivityAiPartInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiTips;

  /**
   * Holds the binding of the included toolbar, not the view itself, and the toolbar's child views
   * are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding helpToolbar;

  @NonNull
  public final ImageView ivFanyi;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final TextView overlayQuestion;

  @NonNull
  public final TextView partName;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final TextView tvFanyi;

  @NonNull
  public final TextView txtQuestion;

  private ActivityAiPartInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView aiTips,
      @NonNull IncludeToolbarBinding helpToolbar, @NonNull ImageView ivFanyi,
      @NonNull LinearLayout llOpenVip, @NonNull TextView overlayQuestion,
      @NonNull TextView partName, @NonNull RecyclerView rvRecordList, @NonNull TextView tvFanyi,
      @NonNull TextView txtQuestion) {
    this.rootView = rootView;
    this.aiTips = aiTips;
    this.helpToolbar = helpToolbar;
    this.ivFanyi = ivFanyi;
    this.llOpenVip = llOpenVip;
    this.overlayQuestion = overlayQuestion;
    this.partName = partName;
    this.rvRecordList = rvRecordList;
    this.tvFanyi = tvFanyi;
    this.txtQuestion = txtQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiPartInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiPartInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by the inflater, so the view handed to bind is
    // always the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_part_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiPartInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still naming that view, which
    // skips the constructor.
    missingId: {
      id = R.id.ai_tips;
      TextView aiTips = ViewBindings.findChildViewById(rootView, id);
      if (aiTips == null) {
        break missingId;
      }

      id = R.id.help_toolbar;
      View helpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpToolbar == null) {
        break missingId;
      }
      // The include's root is found by ID here and then bound on its own, so checking the
      // toolbar's children is left to IncludeToolbarBinding.bind.
      IncludeToolbarBinding binding_helpToolbar = IncludeToolbarBinding.bind(helpToolbar);

      id = R.id.iv_fanyi;
      ImageView ivFanyi = ViewBindings.findChildViewById(rootView, id);
      if (ivFanyi == null) {
        break missingId;
      }

      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (llOpenVip == null) {
        break missingId;
      }

      id = R.id.overlayQuestion;
      TextView overlayQuestion = ViewBindings.findChildViewById(rootView, id);
      if (overlayQuestion == null) {
        break missingId;
      }

      id = R.id.part_name;
      TextView partName = ViewBindings.findChildViewById(rootView, id);
      if (partName == null) {
        break missingId;
      }

      id = R.id.rv_record_list;
      RecyclerView rvRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordList == null) {
        break missingId;
      }

      id = R.id.tv_fanyi;
      TextView tvFanyi = ViewBindings.findChildViewById(rootView, id);
      if (tvFanyi == null) {
        break missingId;
      }

      id = R.id.txt_question;
      TextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityAiPartInfoBinding((LinearLayout) rootView, aiTips, binding_helpToolbar,
          ivFanyi, llOpenVip, overlayQuestion, partName, rvRecordList, tvFanyi, txtQuestion);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
