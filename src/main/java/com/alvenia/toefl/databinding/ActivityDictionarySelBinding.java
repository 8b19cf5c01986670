/*
 * Binds the activity_dictionary_sel layout. inflate creates it, then bind looks up a toolbar
 * include, three RadioButtons, a RadioGroup and a RecyclerView by id and passes them to the
 * constructor, which stores them as final fields. The toolbar is found as a plain View and rebuilt
 * as an IncludeToolbarBinding. Binding either yields an instance with every field set or throws a
 * NullPointerException naming the first missing id.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityDictionarySelBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding dictionaryToolbar;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView rvBook;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ActivityDictionarySelBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding dictionaryToolbar, @NonNull RadioButton radioButton1,
      @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView rvBook) {
    this.rootView = rootView;
    this.dictionaryToolbar = dictionaryToolbar;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioGroup = radioGroup;
    this.rvBook = rvBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDictionarySelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDictionarySelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, and attached afterwards through addView when asked. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dictionary_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDictionarySelBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. With radio_button_2 and rv_book both
      // absent, the message names radio_button_2.
      id = R.id.dictionary_toolbar;
      View dictionaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dictionaryToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_dictionaryToolbar = IncludeToolbarBinding.bind(dictionaryToolbar);

      id = R.id.radio_button_1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radio_button_2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radio_button_3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rv_book;
      RecyclerView rvBook = ViewBindings.findChildViewById(rootView, id);
      if (rvBook == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityDictionarySelBinding((LinearLayout) rootView, binding_dictionaryToolbar,
          radioButton1, radioButton2, radioButton3, radioGroup, rvBook);
    }
    // Only reached by a break; turns the kept id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
