/*
 * Binds the item_topic_info layout, whose root is a RelativeLayout rather than the LinearLayout
 * used by the other item bindings here. The inflate overloads inflate the tree and hand it to
 * bind, which looks up nine child views in a fixed order: two ImageViews, two LinearLayouts, a
 * ProgressBar and four TextViews. The first absent id stops the search and is reported by resource
 * name in a NullPointerException. On success, all fields point into the one tree returned by
 * getRoot.
 */
package com.alvenia.toefl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvenia.toefl.R;

public  final class ItemTopicInfoBinding implements ViewBinding {
    /**
     * Typed RelativeLayout to match getRoot, which returns this field so callers get
     * RelativeLayout methods without casting.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final ImageView ivDownload;
    @androidx.annotation.NonNull
    public final ImageView ivFinish;
    @androidx.annotation.NonNull
    public final LinearLayout llFinish;
    @androidx.annotation.NonNull
    public final LinearLayout llScore;
    /**
     * Looked up as a ProgressBar; the view with id progressbar_download must be a ProgressBar or a
     * subclass, or bind ends in ClassCastException.
     */
    @androidx.annotation.NonNull
    public final ProgressBar progressbarDownload;
    @androidx.annotation.NonNull
    public final TextView tvAnswerCorrectly;
    /**
     * Bound to R.id.tvName, a different id from the R.id.tv_name that other item bindings use for
     * their tvName fields.
     */
    @androidx.annotation.NonNull
    public final TextView tvName;
    @androidx.annotation.NonNull
    public final TextView tvOfficalName;
    @androidx.annotation.NonNull
    public final TextView tvScore;

    private ItemTopicInfoBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                 @androidx.annotation.NonNull ImageView ivDownload, @androidx.annotation.NonNull ImageView ivFinish,
                                 @androidx.annotation.NonNull LinearLayout llFinish,
                                 @androidx.annotation.NonNull LinearLayout llScore,
                                 @androidx.annotation.NonNull ProgressBar progressbarDownload,
                                 @androidx.annotation.NonNull TextView tvAnswerCorrectly,
                                 @androidx.annotation.NonNull TextView tvName,
                                 @androidx.annotation.NonNull TextView tvOfficalName,
                                 @androidx.annotation.NonNull TextView tvScore) {
        this.rootView = rootView;
        this.ivDownload = ivDownload;
        this.ivFinish = ivFinish;
        this.llFinish = llFinish;
        this.llScore = llScore;
        this.progressbarDownload = progressbarDownload;
        this.tvAnswerCorrectly = tvAnswerCorrectly;
        this.tvName = tvName;
        this.tvOfficalName = tvOfficalName;
        this.tvScore = tvScore;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type.
     */
    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemTopicInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is inflated against parent so the RelativeLayout root gets layout params for that
     * parent; it is added to parent only when attachToParent is true, and a null parent then fails
     * at addView.
     */
    @androidx.annotation.NonNull
    public static ItemTopicInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                               @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_topic_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine lookups run in the order of the fields; for example, with ll_score and tvScore both
     * absent, ll_score is reported because its check comes fourth and tvScore's comes ninth.
     */
    @androidx.annotation.NonNull
    public static ItemTopicInfoBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        missingId: {
            id = R.id.ivDownload;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.ivFinish;
            ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
            if (ivFinish == null) {
                break missingId;
            }

            id = R.id.ll_finish;
            LinearLayout llFinish = ViewBindings.findChildViewById(rootView, id);
            if (llFinish == null) {
                break missingId;
            }

            id = R.id.ll_score;
            LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
            if (llScore == null) {
                break missingId;
            }

            id = R.id.progressbar_download;
            ProgressBar progressbarDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressbarDownload == null) {
                break missingId;
            }

            id = R.id.tvAnswerCorrectly;
            TextView tvAnswerCorrectly = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswerCorrectly == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvOfficalName;
            TextView tvOfficalName = ViewBindings.findChildViewById(rootView, id);
            if (tvOfficalName == null) {
                break missingId;
            }

            id = R.id.tvScore;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            // Reached only when all nine views exist; the root must be a RelativeLayout, or this
            // cast throws ClassCastException.
            return new ItemTopicInfoBinding((RelativeLayout) rootView, ivDownload, ivFinish,
                    llFinish, llScore, progressbarDownload, tvAnswerCorrectly, tvName, tvOfficalName,
                    tvScore);
        }
        // The labelled break leaves id at the failed lookup, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
