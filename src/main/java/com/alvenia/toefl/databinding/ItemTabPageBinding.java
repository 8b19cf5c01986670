/*
 * Binds the item_tab_page layout: inflate produces a tree under a LinearLayout root, and bind
 * wraps it after finding the required tv_title TextView, which it exposes as tvTitle.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public  final class ItemTabPageBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    /**
     * Refers to the live view inside the tree returned by getRoot, so changes made through it show
     * in that tree.
     */
    @androidx.annotation.NonNull
    public final TextView tvTitle;

    private ItemTabPageBinding(@androidx.annotation.NonNull LinearLayout rootView,
                               @androidx.annotation.NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the tree comes back detached and without
     * parent-derived layout params.
     */
    @androidx.annotation.NonNull
    public static ItemTabPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemTabPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                             @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tab_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException, not an Android resource exception, when tv_title is absent; the
     * message carries the full resource name of the id.
     */
    @androidx.annotation.NonNull
    public static ItemTabPageBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root type is checked only here, after the child lookup, so a wrong root type
            // surfaces as ClassCastException.
            return new ItemTabPageBinding((LinearLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
