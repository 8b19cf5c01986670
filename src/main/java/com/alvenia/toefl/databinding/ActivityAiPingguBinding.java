/*
 * Binds the views of activity_ai_pinggu, whose root is a RelativeLayout. inflate loads the layout,
 * and bind looks up, in order, an included toolbar bound as IncludeAiWriterToolbarBinding, a
 * ComposeView, an ImageView and a TextView. The first ID not found becomes the message of a
 * NullPointerException. Otherwise all four are handed to the private constructor.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityAiPingguBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeAiWriterToolbarBinding aipigaiing;

  /**
   * Hosts Compose content inside this view-based layout.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imageAi;

  @NonNull
  public final TextView tipstr;

  private ActivityAiPingguBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeAiWriterToolbarBinding aipigaiing, @NonNull ComposeView composeView,
      @NonNull ImageView imageAi, @NonNull TextView tipstr) {
    this.rootView = rootView;
    this.aipigaiing = aipigaiing;
    this.composeView = composeView;
    this.imageAi = imageAi;
    this.tipstr = tipstr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiPingguBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiPingguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when requested, so bind always receives the layout
    // root; attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ai_pinggu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiPingguBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was missing.
      id = R.id.aipigaiing;
      View aipigaiing = ViewBindings.findChildViewById(rootView, id);
      if (aipigaiing == null) {
        break missingId;
      }
      // The include is bound as IncludeAiWriterToolbarBinding, not IncludeToolbarBinding, so
      // switching which toolbar layout is included means switching this type too.
      IncludeAiWriterToolbarBinding binding_aipigaiing = IncludeAiWriterToolbarBinding.bind(aipigaiing);

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.imageAi;
      ImageView imageAi = ViewBindings.findChildViewById(rootView, id);
      if (imageAi == null) {
        break missingId;
      }

      id = R.id.tipstr;
      TextView tipstr = ViewBindings.findChildViewById(rootView, id);
      if (tipstr == null) {
        break missingId;
      }

      // The cast requires the layout root to remain a RelativeLayout.
      return new ActivityAiPingguBinding((RelativeLayout) rootView, binding_aipigaiing, composeView,
          imageAi, tipstr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
