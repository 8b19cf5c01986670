/*
 * Binds the activity_spoken_detail layout, a LinearLayout root with eight required children: five
 * included sub-layouts, two ShapeLinearLayouts and a ViewPager2. Each included sub-layout is
 * wrapped in its own binding class. bind checks the ids in field order and binds each included
 * view as soon as it is found. It builds the instance only after all eight succeed; otherwise it
 * throws, naming the first missing id. The fields then give typed, non-null access to each part
 * and, through the nested bindings, to the parts inside them.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvenia.toefl.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ActivitySpokenDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llListening, llQuestion and llReading hold nested bindings, each built from the view found
   * under the matching ll_ id rather than exposed as a raw view.
   */
  @NonNull
  public final IncludeListeningBinding llListening;

  @NonNull
  public final IncludeQuestionBinding llQuestion;

  @NonNull
  public final IncludeReadingBinding llReading;

  /**
   * This view's id is R.id.shRecording in camel case, while its neighbour uses R.id.sh_simulation.
   * The lookup uses each id exactly as declared, so renaming either one in the layout makes bind
   * throw.
   */
  @NonNull
  public final ShapeLinearLayout shRecording;

  @NonNull
  public final ShapeLinearLayout shSimulation;

  /**
   * The view under R.id.spoken_detail_tab is wrapped in CustomTabRecordBinding, so the parts
   * inside the tab are reached through that object.
   */
  @NonNull
  public final CustomTabRecordBinding spokenDetailTab;

  @NonNull
  public final IncludeToolbarBinding spokenDetailToolbar;

  @NonNull
  public final ViewPager2 vpRecord;

  /**
   * shRecording and shSimulation share a type, so swapping them in the call from bind would
   * compile but cross the two fields.
   */
  private ActivitySpokenDetailBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeListeningBinding llListening, @NonNull IncludeQuestionBinding llQuestion,
      @NonNull IncludeReadingBinding llReading, @NonNull ShapeLinearLayout shRecording,
      @NonNull ShapeLinearLayout shSimulation, @NonNull CustomTabRecordBinding spokenDetailTab,
      @NonNull IncludeToolbarBinding spokenDetailToolbar, @NonNull ViewPager2 vpRecord) {
    this.rootView = rootView;
    this.llListening = llListening;
    this.llQuestion = llQuestion;
    this.llReading = llReading;
    this.shRecording = shRecording;
    this.shSimulation = shSimulation;
    this.spokenDetailTab = spokenDetailTab;
    this.spokenDetailToolbar = spokenDetailToolbar;
    this.vpRecord = vpRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpokenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpokenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this layout's own root comes back. It is attached afterwards only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_spoken_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpokenDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: ll_listening, ll_question, ll_reading, shRecording,
    // sh_simulation, spoken_detail_tab, spoken_detail_toolbar, vpRecord. For example, if
    // ll_reading and vpRecord are both absent, only ll_reading is reported, because the block
    // exits at the third step.
    missingId: {
      id = R.id.ll_listening;
      View llListening = ViewBindings.findChildViewById(rootView, id);
      if (llListening == null) {
        break missingId;
      }
      // Binding the included view right away means any nested bindings built so far are discarded
      // if a later id is missing.
      IncludeListeningBinding binding_llListening = IncludeListeningBinding.bind(llListening);

      id = R.id.ll_question;
      View llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }
      IncludeQuestionBinding binding_llQuestion = IncludeQuestionBinding.bind(llQuestion);

      id = R.id.ll_reading;
      View llReading = ViewBindings.findChildViewById(rootView, id);
      if (llReading == null) {
        break missingId;
      }
      IncludeReadingBinding binding_llReading = IncludeReadingBinding.bind(llReading);

      id = R.id.shRecording;
      ShapeLinearLayout shRecording = ViewBindings.findChildViewById(rootView, id);
      if (shRecording == null) {
        break missingId;
      }

      id = R.id.sh_simulation;
      ShapeLinearLayout shSimulation = ViewBindings.findChildViewById(rootView, id);
      if (shSimulation == null) {
        break missingId;
      }

      id = R.id.spoken_detail_tab;
      View spokenDetailTab = ViewBindings.findChildViewById(rootView, id);
      if (spokenDetailTab == null) {
        break missingId;
      }
      CustomTabRecordBinding binding_spokenDetailTab = CustomTabRecordBinding.bind(spokenDetailTab);

      id = R.id.spoken_detail_toolbar;
      View spokenDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (spokenDetailToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_spokenDetailToolbar = IncludeToolbarBinding.bind(spokenDetailToolbar);

      // vpRecord is the last lookup, so its absence is reported only when all seven earlier views
      // were found.
      id = R.id.vpRecord;
      ViewPager2 vpRecord = ViewBindings.findChildViewById(rootView, id);
      if (vpRecord == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, matching the type that getRoot returns.
      return new ActivitySpokenDetailBinding((LinearLayout) rootView, binding_llListening,
          binding_llQuestion, binding_llReading, shRecording, shSimulation, binding_spokenDetailTab,
          binding_spokenDetailToolbar, vpRecord);
    }
    // The resource name gives the missing view's package:type/entry rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
