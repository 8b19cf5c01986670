/*
 * Binds the activity_my_collection layout, a LinearLayout root holding an included toolbar and a
 * RecyclerView. Inflation ends in bind, which looks up the two children in order and throws a
 * NullPointerException naming the first one absent.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public final class ActivityMyCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding made by IncludeToolbarBinding.bind from the view with id collection_toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding collectionToolbar;

  @NonNull
  public final RecyclerView rvCollction;

  private ActivityMyCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding collectionToolbar, @NonNull RecyclerView rvCollction) {
    this.rootView = rootView;
    this.collectionToolbar = collectionToolbar;
    this.rvCollction = rvCollction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so that bind receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_my_collection, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Only two lookups. If the toolbar is missing, the RecyclerView is never searched for and the
    // toolbar's id is reported.
    missingId: {
      id = R.id.collection_toolbar;
      View collectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collectionToolbar == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped before rvCollction is looked up.
      IncludeToolbarBinding binding_collectionToolbar = IncludeToolbarBinding.bind(collectionToolbar);

      id = R.id.rvCollction;
      RecyclerView rvCollction = ViewBindings.findChildViewById(rootView, id);
      if (rvCollction == null) {
        break missingId;
      }

      // Cast to LinearLayout, so a root of another type fails here with ClassCastException.
      return new ActivityMyCollectionBinding((LinearLayout) rootView, binding_collectionToolbar,
          rvCollction);
    }
    // Resolves the id left by the failed lookup to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
