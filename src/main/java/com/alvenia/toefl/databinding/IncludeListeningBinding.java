/*
 * Gives typed access to the include_listening layout: a LinearLayout root containing an ImageView,
 * a SeekBar, two LinearLayouts and three TextViews. Both inflate overloads inflate the layout
 * resource and send the root to bind. bind finds the seven children by ID in a fixed order and
 * constructs the instance only if all are present. Otherwise it throws a NullPointerException
 * naming the first missing one. The binding keeps only these references and holds no other state.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class IncludeListeningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout findFullText;

  @NonNull
  public final ImageView ivPlayAudio;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final SeekBar sbListening;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotaltime;

  /**
   * Only bind calls this, once all seven lookups have succeeded.
   */
  private IncludeListeningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout findFullText, @NonNull ImageView ivPlayAudio,
      @NonNull LinearLayout llSpeed, @NonNull SeekBar sbListening, @NonNull TextView tvCurTime,
      @NonNull TextView tvSpeed, @NonNull TextView tvTotaltime) {
    this.rootView = rootView;
    this.findFullText = findFullText;
    this.ivPlayAudio = ivPlayAudio;
    this.llSpeed = llSpeed;
    this.sbListening = sbListening;
    this.tvCurTime = tvCurTime;
    this.tvSpeed = tvSpeed;
    this.tvTotaltime = tvTotaltime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets its layout params apply to the root even though attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.include_listening, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListeningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.findFullText;
      LinearLayout findFullText = ViewBindings.findChildViewById(rootView, id);
      if (findFullText == null) {
        break missingId;
      }

      id = R.id.ivPlayAudio;
      ImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      // The resource ID is sb_listening while the field is sbListening; the ID must match the
      // layout exactly.
      id = R.id.sb_listening;
      SeekBar sbListening = ViewBindings.findChildViewById(rootView, id);
      if (sbListening == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      // If the first five views are found but tvSpeed is not, id equals R.id.tvSpeed at the break,
      // and tvTotaltime is never searched.
      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTotaltime;
      TextView tvTotaltime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotaltime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found.
      return new IncludeListeningBinding((LinearLayout) rootView, findFullText, ivPlayAudio,
          llSpeed, sbListening, tvCurTime, tvSpeed, tvTotaltime);
    }
    // getResourceName yields a name in the package:id/entry form, such as one ending in
    // id/tvSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
