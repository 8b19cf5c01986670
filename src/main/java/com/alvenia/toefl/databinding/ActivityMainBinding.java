/*
 * Binds the activity_main layout: the bottom RadioGroup, its four TabRadioButton tabs and the
 * vpMain ViewPager2 are looked up once by id under the root and held in final fields, so callers
 * reach them without repeated lookups. inflate builds the tree and hands it to bind. bind either
 * returns a binding with every field set or throws, so no field is null after construction.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.alvenia.toefl.widget.TabRadioButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgBottom;

  @NonNull
  public final TabRadioButton tabCurriculum;

  @NonNull
  public final TabRadioButton tabHome;

  @NonNull
  public final TabRadioButton tabInspiration;

  @NonNull
  public final TabRadioButton tabMe;

  @NonNull
  public final ViewPager2 vpMain;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgBottom,
      @NonNull TabRadioButton tabCurriculum, @NonNull TabRadioButton tabHome,
      @NonNull TabRadioButton tabInspiration, @NonNull TabRadioButton tabMe,
      @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.rgBottom = rgBottom;
    this.tabCurriculum = tabCurriculum;
    this.tabHome = tabHome;
    this.tabInspiration = tabInspiration;
    this.tabMe = tabMe;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, narrower than the View the interface declares, so
    // callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from a container, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching in one step. A true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in this fixed order, and id always holds the one being looked up. So
      // when tabHome is absent, the block is left after rgBottom and tabCurriculum were found,
      // with id still equal to R.id.tabHome.
      id = R.id.rgBottom;
      RadioGroup rgBottom = ViewBindings.findChildViewById(rootView, id);
      if (rgBottom == null) {
        break missingId;
      }

      id = R.id.tabCurriculum;
      TabRadioButton tabCurriculum = ViewBindings.findChildViewById(rootView, id);
      if (tabCurriculum == null) {
        break missingId;
      }

      id = R.id.tabHome;
      TabRadioButton tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tabInspiration;
      TabRadioButton tabInspiration = ViewBindings.findChildViewById(rootView, id);
      if (tabInspiration == null) {
        break missingId;
      }

      id = R.id.tabMe;
      TabRadioButton tabMe = ViewBindings.findChildViewById(rootView, id);
      if (tabMe == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, rgBottom, tabCurriculum, tabHome,
          tabInspiration, tabMe, vpMain);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
