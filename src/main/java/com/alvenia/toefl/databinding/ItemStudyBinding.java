/*
 * Ties the views of the item_study layout to typed fields so callers can reach them without
 * searching the tree again. Both inflate overloads create the tree and pass it to bind, and a
 * caller that already holds an inflated tree can call bind directly; bind is the only place an
 * instance is built. It fetches seven required child views in a fixed order and throws on the
 * first one that is absent. The stored references never change, and all of them belong to the
 * single tree that getRoot returns.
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

public  final class ItemStudyBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than the
     * plain View that ViewBinding declares.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final ImageView ivStudyA;
    @androidx.annotation.NonNull
    public final ImageView ivStudyB;
    @androidx.annotation.NonNull
    public final ImageView ivStudyC;
    @androidx.annotation.NonNull
    public final LinearLayout llGet;
    @androidx.annotation.NonNull
    public final TextView tvContent;
    @androidx.annotation.NonNull
    public final TextView tvName;
    @androidx.annotation.NonNull
    public final TextView tvTitle;

    /**
     * Private so that only bind creates instances, and only after every view has been found.
     */
    private ItemStudyBinding(@androidx.annotation.NonNull LinearLayout rootView,
                             @androidx.annotation.NonNull ImageView ivStudyA, @androidx.annotation.NonNull ImageView ivStudyB,
                             @androidx.annotation.NonNull ImageView ivStudyC, @androidx.annotation.NonNull LinearLayout llGet,
                             @androidx.annotation.NonNull TextView tvContent, @androidx.annotation.NonNull TextView tvName,
                             @androidx.annotation.NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivStudyA = ivStudyA;
        this.ivStudyB = ivStudyB;
        this.ivStudyC = ivStudyC;
        this.llGet = llGet;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; with a null parent the inflater ignores the root's
     * layout_ attributes, so the caller supplies layout params if they matter.
     */
    @androidx.annotation.NonNull
    public static ItemStudyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater with attachToRoot false gives the root layout params for that
     * parent's type, and addView then attaches it only on request; a true attachToParent needs a
     * non-null parent.
     */
    @androidx.annotation.NonNull
    public static ItemStudyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                           @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_study, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order decides which id is reported when several are absent: with both iv_study_b and
     * tv_title gone, the message names iv_study_b.
     */
    @androidx.annotation.NonNull
    public static ItemStudyBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        missingId: {
            id = R.id.iv_study_a;
            ImageView ivStudyA = ViewBindings.findChildViewById(rootView, id);
            if (ivStudyA == null) {
                break missingId;
            }

            id = R.id.iv_study_b;
            ImageView ivStudyB = ViewBindings.findChildViewById(rootView, id);
            if (ivStudyB == null) {
                break missingId;
            }

            id = R.id.iv_study_c;
            ImageView ivStudyC = ViewBindings.findChildViewById(rootView, id);
            if (ivStudyC == null) {
                break missingId;
            }

            id = R.id.ll_get;
            LinearLayout llGet = ViewBindings.findChildViewById(rootView, id);
            if (llGet == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; a root that is not a LinearLayout
            // fails here with ClassCastException instead.
            return new ItemStudyBinding((LinearLayout) rootView, ivStudyA, ivStudyB, ivStudyC, llGet,
                    tvContent, tvName, tvTitle);
        }
        // id still holds the lookup that failed, and getResourceName turns it into a readable
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
