/*
 * Gives typed access to the ai_top_layout views: three LinearLayouts, three plain Views and three
 * TextViews. The layout has no includes, so bind makes nine direct lookups in a fixed order. It
 * builds the object only after all nine succeed; otherwise it throws, naming the first missing id.
 * inflate loads the layout and passes its root to bind.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class AiTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout a1;

  @NonNull
  public final LinearLayout a2;

  @NonNull
  public final LinearLayout a3;

  /**
   * index1 to index3 are typed as plain View. The layout may use any view class for them, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View index1;

  @NonNull
  public final View index2;

  @NonNull
  public final View index3;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Private, so instances come only from bind, after each of the nine views has been found.
   */
  private AiTopLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout a1,
      @NonNull LinearLayout a2, @NonNull LinearLayout a3, @NonNull View index1,
      @NonNull View index2, @NonNull View index3, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3) {
    this.rootView = rootView;
    this.a1 = a1;
    this.a2 = a2;
    this.a3 = a3;
    this.index1 = index1;
    this.index2 = index2;
    this.index3 = index3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. The parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.ai_top_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiTopLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found.
      id = R.id.a1;
      LinearLayout a1 = ViewBindings.findChildViewById(rootView, id);
      if (a1 == null) {
        break missingId;
      }

      id = R.id.a2;
      LinearLayout a2 = ViewBindings.findChildViewById(rootView, id);
      if (a2 == null) {
        break missingId;
      }

      id = R.id.a3;
      LinearLayout a3 = ViewBindings.findChildViewById(rootView, id);
      if (a3 == null) {
        break missingId;
      }

      // The resource ids use underscores (index_1), while the fields drop them (index1).
      id = R.id.index_1;
      View index1 = ViewBindings.findChildViewById(rootView, id);
      if (index1 == null) {
        break missingId;
      }

      id = R.id.index_2;
      View index2 = ViewBindings.findChildViewById(rootView, id);
      if (index2 == null) {
        break missingId;
      }

      id = R.id.index_3;
      View index3 = ViewBindings.findChildViewById(rootView, id);
      if (index3 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new AiTopLayoutBinding((LinearLayout) rootView, a1, a2, a3, index1, index2, index3,
          text1, text2, text3);
    }
    // If index_2 and text3 are both absent, the message ends with com.alvenia.toefl:id/index_2,
    // because the index views are checked before the text views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
