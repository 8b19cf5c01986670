/*
 * Gives typed access to the include_reading layout: three TextViews and a WebView inside a
 * LinearLayout root. inflate creates the view tree from the layout and hands its root to bind.
 * bind can also be called on a root obtained some other way. bind fetches the four children in a
 * fixed order and constructs the binding only once every one is found, so each field of a returned
 * instance is usable without a null check.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class IncludeReadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReadContent;

  @NonNull
  public final TextView tvReadTitle;

  @NonNull
  public final TextView tvType;

  /**
   * The WebView is stored as found; nothing in this class configures it or loads content into it.
   */
  @NonNull
  public final WebView webviewMaterial;

  private IncludeReadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReadContent,
      @NonNull TextView tvReadTitle, @NonNull TextView tvType, @NonNull WebView webviewMaterial) {
    this.rootView = rootView;
    this.tvReadContent = tvReadContent;
    this.tvReadTitle = tvReadTitle;
    this.tvType = tvType;
    this.webviewMaterial = webviewMaterial;
  }

  /**
   * Returns the LinearLayout root that bind was given, typed narrower than the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent, and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params, but attaching is left
    // to addView below. parent therefore must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeReadingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.tvReadContent;
      TextView tvReadContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReadContent == null) {
        break missingId;
      }

      id = R.id.tvReadTitle;
      TextView tvReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.webview_material;
      WebView webviewMaterial = ViewBindings.findChildViewById(rootView, id);
      if (webviewMaterial == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new IncludeReadingBinding((LinearLayout) rootView, tvReadContent, tvReadTitle, tvType,
          webviewMaterial);
    }
    // For example, if the three TextViews resolve but webview_material does not, id still equals
    // R.id.webview_material, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
