/*
 * Binds the item_timing layout: bind checks for an ImageView, a TextView and a plain View under a
 * LinearLayout root, in that order, and the inflate overloads feed freshly inflated trees into it.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public  final class ItemTimingBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final ImageView ivCheck;
    @androidx.annotation.NonNull
    public final TextView tvName;
    /**
     * Declared as plain View, so any view class with id v_line satisfies bind; only its presence
     * is checked.
     */
    @androidx.annotation.NonNull
    public final View vLine;

    private ItemTimingBinding(@androidx.annotation.NonNull LinearLayout rootView,
                              @androidx.annotation.NonNull ImageView ivCheck, @androidx.annotation.NonNull TextView tvName,
                              @androidx.annotation.NonNull View vLine) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvName = tvName;
        this.vLine = vLine;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the null parent is never
     * dereferenced.
     */
    @androidx.annotation.NonNull
    public static ItemTimingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView runs right after inflation and before bind, so if a view is missing, the root has
     * already been added to parent when the exception is thrown.
     */
    @androidx.annotation.NonNull
    public static ItemTimingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_timing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemTimingBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        // If iv_check is found but tv_name is not, the exception names tv_name and the iv_check
        // reference is discarded.
        missingId: {
            id = R.id.iv_check;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // All three lookups succeeded; the root cast to LinearLayout is the last check.
            return new ItemTimingBinding((LinearLayout) rootView, ivCheck, tvName, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
