/*
 * Binds the item_topice_menu layout by finding a TextView with id tvTopicName and a plain View
 * with id v_line under a LinearLayout root; the inflate overloads inflate that layout and pass the
 * tree to bind, which throws on the first view that is missing.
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

public  final class ItemTopiceMenuBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final TextView tvTopicName;
    /**
     * Any view class is accepted for v_line, since the field type is View; the same R.id.v_line
     * also backs vLine in ItemTimingBinding.
     */
    @androidx.annotation.NonNull
    public final View vLine;

    private ItemTopiceMenuBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                  @androidx.annotation.NonNull TextView tvTopicName,
                                  @androidx.annotation.NonNull View vLine) {
        this.rootView = rootView;
        this.tvTopicName = tvTopicName;
        this.vLine = vLine;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemTopiceMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses attachToRoot false so that the returned view is the new root, which bind
     * needs; addView attaches it afterwards on request.
     */
    @androidx.annotation.NonNull
    public static ItemTopiceMenuBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_topice_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemTopiceMenuBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        // tvTopicName is looked up first, so when both views are absent the message names
        // tvTopicName.
        missingId: {
            id = R.id.tvTopicName;
            TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Both lookups succeeded; only the root cast remains before the binding is built.
            return new ItemTopiceMenuBinding((LinearLayout) rootView, tvTopicName, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
