/*
 * Gives typed access to the twenty-one required children of layout activity_exam_places_detail
 * under a ConstraintLayout root. These are the included toolbar as a nested binding, three
 * ImageViews, two LinearLayouts and fifteen TextViews. inflate builds the tree and calls bind.
 * bind resolves each child in declaration order and throws on the first absent one, so a returned
 * instance has all twenty-one fields non-null. The fields are public and final, so callers can
 * read and configure the views directly but cannot swap them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityExamPlacesDetailBinding implements ViewBinding {
  /**
   * Private and final and reached only through getRoot, so the root reference cannot change after
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar, built from the view found under examPlaces_toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding examPlacesToolbar;

  @NonNull
  public final ImageView ivArrowA;

  @NonNull
  public final ImageView ivArrowB;

  @NonNull
  public final ImageView ivArrowC;

  @NonNull
  public final LinearLayout llSelCity;

  @NonNull
  public final LinearLayout llSelKd;

  @NonNull
  public final TextView myCity;

  @NonNull
  public final TextView tvSignMeUp;

  @NonNull
  public final TextView tvcity;

  @NonNull
  public final TextView tvexaminationAddress;

  @NonNull
  public final TextView tvexaminationAddressTips;

  @NonNull
  public final TextView tvexaminationName;

  @NonNull
  public final TextView tvexaminationNumber;

  @NonNull
  public final TextView tvexaminationNumberTips;

  @NonNull
  public final TextView tvpracticePhone;

  @NonNull
  public final TextView tvpracticePhoneTips;

  @NonNull
  public final TextView tvprovince;

  @NonNull
  public final TextView tvrequirement;

  @NonNull
  public final TextView tvrequirementTips;

  @NonNull
  public final TextView tvtrafficInformation;

  @NonNull
  public final TextView tvtrafficInformationTips;

  /**
   * Argument order matches the field order. Because many arguments share the type TextView,
   * swapping two of them here would still compile and point fields at the wrong views.
   */
  private ActivityExamPlacesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeToolbarBinding examPlacesToolbar, @NonNull ImageView ivArrowA,
      @NonNull ImageView ivArrowB, @NonNull ImageView ivArrowC, @NonNull LinearLayout llSelCity,
      @NonNull LinearLayout llSelKd, @NonNull TextView myCity, @NonNull TextView tvSignMeUp,
      @NonNull TextView tvcity, @NonNull TextView tvexaminationAddress,
      @NonNull TextView tvexaminationAddressTips, @NonNull TextView tvexaminationName,
      @NonNull TextView tvexaminationNumber, @NonNull TextView tvexaminationNumberTips,
      @NonNull TextView tvpracticePhone, @NonNull TextView tvpracticePhoneTips,
      @NonNull TextView tvprovince, @NonNull TextView tvrequirement,
      @NonNull TextView tvrequirementTips, @NonNull TextView tvtrafficInformation,
      @NonNull TextView tvtrafficInformationTips) {
    this.rootView = rootView;
    this.examPlacesToolbar = examPlacesToolbar;
    this.ivArrowA = ivArrowA;
    this.ivArrowB = ivArrowB;
    this.ivArrowC = ivArrowC;
    this.llSelCity = llSelCity;
    this.llSelKd = llSelKd;
    this.myCity = myCity;
    this.tvSignMeUp = tvSignMeUp;
    this.tvcity = tvcity;
    this.tvexaminationAddress = tvexaminationAddress;
    this.tvexaminationAddressTips = tvexaminationAddressTips;
    this.tvexaminationName = tvexaminationName;
    this.tvexaminationNumber = tvexaminationNumber;
    this.tvexaminationNumberTips = tvexaminationNumberTips;
    this.tvpracticePhone = tvpracticePhone;
    this.tvpracticePhoneTips = tvpracticePhoneTips;
    this.tvprovince = tvprovince;
    this.tvrequirement = tvrequirement;
    this.tvrequirementTips = tvrequirementTips;
    this.tvtrafficInformation = tvtrafficInformation;
    this.tvtrafficInformationTips = tvtrafficInformationTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityExamPlacesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamPlacesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the layout's own, which bind needs;
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.activity_exam_places_detail, parent, false);
    // Attaching with a null parent fails at addView, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamPlacesDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names the view in the error.
    int id;
    missingId: {
      id = R.id.examPlaces_toolbar;
      // Found as a plain View, because only the nested binding built from it is kept.
      View examPlacesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (examPlacesToolbar == null) {
        break missingId;
      }
      // Built before the twenty remaining lookups, so any later missing view discards this nested
      // binding along with the throw.
      IncludeToolbarBinding binding_examPlacesToolbar = IncludeToolbarBinding.bind(examPlacesToolbar);

      // The generic lookup means this assignment casts, so a view with this ID that is not an
      // ImageView throws ClassCastException rather than the missing-view error.
      id = R.id.ivArrowA;
      ImageView ivArrowA = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowA == null) {
        break missingId;
      }

      id = R.id.ivArrowB;
      ImageView ivArrowB = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowB == null) {
        break missingId;
      }

      id = R.id.ivArrowC;
      ImageView ivArrowC = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowC == null) {
        break missingId;
      }

      // The ID is ll_sel_city while the field is llSelCity. The error message uses the ID name, so
      // search the layout for that, not for the field name.
      id = R.id.ll_sel_city;
      LinearLayout llSelCity = ViewBindings.findChildViewById(rootView, id);
      if (llSelCity == null) {
        break missingId;
      }

      id = R.id.llSelKd;
      LinearLayout llSelKd = ViewBindings.findChildViewById(rootView, id);
      if (llSelKd == null) {
        break missingId;
      }

      id = R.id.myCity;
      TextView myCity = ViewBindings.findChildViewById(rootView, id);
      if (myCity == null) {
        break missingId;
      }

      // The same split applies here, between the ID tv_sign_me_up and the field tvSignMeUp.
      id = R.id.tv_sign_me_up;
      TextView tvSignMeUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignMeUp == null) {
        break missingId;
      }

      // tvcity and tvprovince are found independently; nothing here ties their contents together.
      id = R.id.tvcity;
      TextView tvcity = ViewBindings.findChildViewById(rootView, id);
      if (tvcity == null) {
        break missingId;
      }

      id = R.id.tvexaminationAddress;
      TextView tvexaminationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvexaminationAddress == null) {
        break missingId;
      }

      id = R.id.tvexaminationAddressTips;
      TextView tvexaminationAddressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvexaminationAddressTips == null) {
        break missingId;
      }

      id = R.id.tvexaminationName;
      TextView tvexaminationName = ViewBindings.findChildViewById(rootView, id);
      if (tvexaminationName == null) {
        break missingId;
      }

      id = R.id.tvexaminationNumber;
      TextView tvexaminationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvexaminationNumber == null) {
        break missingId;
      }

      id = R.id.tvexaminationNumberTips;
      TextView tvexaminationNumberTips = ViewBindings.findChildViewById(rootView, id);
      if (tvexaminationNumberTips == null) {
        break missingId;
      }

      // If tvpracticePhone and tvprovince were both absent, the break would fire here with id at
      // R.id.tvpracticePhone, so only that one is reported. Adding it and binding again would then
      // fail at tvprovince.
      id = R.id.tvpracticePhone;
      TextView tvpracticePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvpracticePhone == null) {
        break missingId;
      }

      id = R.id.tvpracticePhoneTips;
      TextView tvpracticePhoneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvpracticePhoneTips == null) {
        break missingId;
      }

      id = R.id.tvprovince;
      TextView tvprovince = ViewBindings.findChildViewById(rootView, id);
      if (tvprovince == null) {
        break missingId;
      }

      id = R.id.tvrequirement;
      TextView tvrequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvrequirement == null) {
        break missingId;
      }

      id = R.id.tvrequirementTips;
      TextView tvrequirementTips = ViewBindings.findChildViewById(rootView, id);
      if (tvrequirementTips == null) {
        break missingId;
      }

      id = R.id.tvtrafficInformation;
      TextView tvtrafficInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvtrafficInformation == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor below means all twenty-one children were
      // found.
      id = R.id.tvtrafficInformationTips;
      TextView tvtrafficInformationTips = ViewBindings.findChildViewById(rootView, id);
      if (tvtrafficInformationTips == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, or the cast throws ClassCastException.
      return new ActivityExamPlacesDetailBinding((ConstraintLayout) rootView, binding_examPlacesToolbar,
          ivArrowA, ivArrowB, ivArrowC, llSelCity, llSelKd, myCity, tvSignMeUp, tvcity,
          tvexaminationAddress, tvexaminationAddressTips, tvexaminationName, tvexaminationNumber,
          tvexaminationNumberTips, tvpracticePhone, tvpracticePhoneTips, tvprovince, tvrequirement,
          tvrequirementTips, tvtrafficInformation, tvtrafficInformationTips);
    }
    // The message carries the full resource name, for example com.alvenia.toefl:id/tvprovince.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a missing view is not reported as a
    // Resources.NotFoundException; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
