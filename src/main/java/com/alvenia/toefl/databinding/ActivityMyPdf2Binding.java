/*
 * Binds the activity_my_pdf2 layout: a LinearLayout root with an ImageView, a ProgressBar, an
 * included toolbar and a PDFView from the barteksc pdfviewer library. Either inflate path hands
 * the root to bind, which finds the four children in a fixed order and throws, naming the first id
 * missing, instead of returning a partial binding.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityMyPdf2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lxlogo;

  @NonNull
  public final ProgressBar pb;

  /**
   * Nested binding created by IncludeToolbarBinding.bind from the view with id pdf_bar.
   */
  @NonNull
  public final IncludeToolbarBinding pdfBar;

  @NonNull
  public final PDFView pdfview;

  private ActivityMyPdf2Binding(@NonNull LinearLayout rootView, @NonNull ImageView lxlogo,
      @NonNull ProgressBar pb, @NonNull IncludeToolbarBinding pdfBar, @NonNull PDFView pdfview) {
    this.rootView = rootView;
    this.lxlogo = lxlogo;
    this.pb = pb;
    this.pdfBar = pdfBar;
    this.pdfview = pdfview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPdf2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPdf2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned root is the layout itself; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_my_pdf2, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPdf2Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so it holds the failing id when the block is left early.
    int id;
    // A null lookup breaks here and goes to the throw, skipping the constructor. The order lxlogo,
    // pb, pdf_bar, pdfview decides which missing id is reported first.
    missingId: {
      id = R.id.lxlogo;
      ImageView lxlogo = ViewBindings.findChildViewById(rootView, id);
      if (lxlogo == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pdf_bar;
      // Found as a plain View, then wrapped by IncludeToolbarBinding.bind before pdfview is
      // searched for.
      View pdfBar = ViewBindings.findChildViewById(rootView, id);
      if (pdfBar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_pdfBar = IncludeToolbarBinding.bind(pdfBar);

      id = R.id.pdfview;
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMyPdf2Binding((LinearLayout) rootView, lxlogo, pb, binding_pdfBar, pdfview);
    }
    // For example, when only pdfview is absent, id equals R.id.pdfview at the break, and its
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
