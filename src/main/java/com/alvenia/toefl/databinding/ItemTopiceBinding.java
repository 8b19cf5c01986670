/*
 * Binds the item_topice layout under a LinearLayout root, giving typed access to four Material
 * ShapeableImageViews, two LinearLayouts, two TextViews and one ShapeTextView from the
 * com.hjq.shape library. inflate builds the tree with LayoutInflater and passes it to bind, the
 * sole creator of instances. bind checks nine ids in field order and throws at the first absent
 * one, so a constructed binding always has every field set.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;

public  final class ItemTopiceBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    /**
     * Typed as ShapeableImageView, so each of ivImageA, ivImageB and ivImageC must be that class
     * in the layout, not a plain ImageView.
     */
    @androidx.annotation.NonNull
    public final ShapeableImageView ivImageA;
    @androidx.annotation.NonNull
    public final ShapeableImageView ivImageB;
    @androidx.annotation.NonNull
    public final ShapeableImageView ivImageC;
    @androidx.annotation.NonNull
    public final LinearLayout llLast;
    @androidx.annotation.NonNull
    public final LinearLayout llProcess;
    @androidx.annotation.NonNull
    public final TextView tvContentName;
    /**
     * Holds a ShapeableImageView, not a TextView; bind casts the view with id tvCover to that
     * type.
     */
    @androidx.annotation.NonNull
    public final ShapeableImageView tvCover;
    /**
     * A ShapeTextView from com.hjq.shape; bind requires the view with id tvDifficulty to be of
     * that class.
     */
    @androidx.annotation.NonNull
    public final ShapeTextView tvDifficulty;
    @androidx.annotation.NonNull
    public final TextView tvPeopleLearn;

    /**
     * Takes the ten views in the same order that bind finds them; only bind calls it.
     */
    private ItemTopiceBinding(@androidx.annotation.NonNull LinearLayout rootView,
                              @androidx.annotation.NonNull ShapeableImageView ivImageA,
                              @androidx.annotation.NonNull ShapeableImageView ivImageB,
                              @androidx.annotation.NonNull ShapeableImageView ivImageC,
                              @androidx.annotation.NonNull LinearLayout llLast,
                              @androidx.annotation.NonNull LinearLayout llProcess,
                              @androidx.annotation.NonNull TextView tvContentName,
                              @androidx.annotation.NonNull ShapeableImageView tvCover,
                              @androidx.annotation.NonNull ShapeTextView tvDifficulty,
                              @androidx.annotation.NonNull TextView tvPeopleLearn) {
        this.rootView = rootView;
        this.ivImageA = ivImageA;
        this.ivImageB = ivImageB;
        this.ivImageC = ivImageC;
        this.llLast = llLast;
        this.llProcess = llProcess;
        this.tvContentName = tvContentName;
        this.tvCover = tvCover;
        this.tvDifficulty = tvDifficulty;
        this.tvPeopleLearn = tvPeopleLearn;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemTopiceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requesting attachment with a null parent fails at addView, after the tree is already
     * inflated.
     */
    @androidx.annotation.NonNull
    public static ItemTopiceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_topice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids here match the field names, such as R.id.tvCover; a view with the right id but the wrong
     * class fails with ClassCastException on assignment, not with the missing-view exception.
     */
    @androidx.annotation.NonNull
    public static ItemTopiceBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        missingId: {
            id = R.id.ivImageA;
            ShapeableImageView ivImageA = ViewBindings.findChildViewById(rootView, id);
            if (ivImageA == null) {
                break missingId;
            }

            id = R.id.ivImageB;
            ShapeableImageView ivImageB = ViewBindings.findChildViewById(rootView, id);
            if (ivImageB == null) {
                break missingId;
            }

            id = R.id.ivImageC;
            ShapeableImageView ivImageC = ViewBindings.findChildViewById(rootView, id);
            if (ivImageC == null) {
                break missingId;
            }

            id = R.id.llLast;
            LinearLayout llLast = ViewBindings.findChildViewById(rootView, id);
            if (llLast == null) {
                break missingId;
            }

            id = R.id.llProcess;
            LinearLayout llProcess = ViewBindings.findChildViewById(rootView, id);
            if (llProcess == null) {
                break missingId;
            }

            id = R.id.tvContentName;
            TextView tvContentName = ViewBindings.findChildViewById(rootView, id);
            if (tvContentName == null) {
                break missingId;
            }

            // Checked seventh: if it and tvPeopleLearn are both absent, tvCover is the name
            // reported.
            id = R.id.tvCover;
            ShapeableImageView tvCover = ViewBindings.findChildViewById(rootView, id);
            if (tvCover == null) {
                break missingId;
            }

            id = R.id.tvDifficulty;
            ShapeTextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
            if (tvDifficulty == null) {
                break missingId;
            }

            id = R.id.tvPeopleLearn;
            TextView tvPeopleLearn = ViewBindings.findChildViewById(rootView, id);
            if (tvPeopleLearn == null) {
                break missingId;
            }

            // All nine children were found; the root cast to LinearLayout is the final check
            // before construction.
            return new ItemTopiceBinding((LinearLayout) rootView, ivImageA, ivImageB, ivImageC,
                    llLast, llProcess, tvContentName, tvCover, tvDifficulty, tvPeopleLearn);
        }
        // getResourceName yields the full package:type/entry form of the failed id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
