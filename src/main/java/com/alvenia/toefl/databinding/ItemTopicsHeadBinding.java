/*
 * Binds the item_topics_head layout: bind requires a TextView with id tv_topic_head under a
 * LinearLayout root, and the inflate overloads inflate that layout and pass the tree to bind.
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

public  final class ItemTopicsHeadBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    /**
     * Bound to the id tv_topic_head, which bind alone looks up; the field name and the id differ
     * in form.
     */
    @androidx.annotation.NonNull
    public final TextView tvTopicHead;

    private ItemTopicsHeadBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                  @androidx.annotation.NonNull TextView tvTopicHead) {
        this.rootView = rootView;
        this.tvTopicHead = tvTopicHead;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached tree; the caller attaches getRoot to a container itself.
     */
    @androidx.annotation.NonNull
    public static ItemTopicsHeadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemTopicsHeadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_topics_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with NullPointerException naming tv_topic_head if that view is absent from the root's
     * descendants, or if the root is not a ViewGroup.
     */
    @androidx.annotation.NonNull
    public static ItemTopicsHeadBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        missingId: {
            id = R.id.tv_topic_head;
            TextView tvTopicHead = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicHead == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after tv_topic_head is found, so a wrong root
            // type throws ClassCastException here.
            return new ItemTopicsHeadBinding((LinearLayout) rootView, tvTopicHead);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
