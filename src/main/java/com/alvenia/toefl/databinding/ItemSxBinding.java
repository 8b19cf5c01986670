/*
 * Binds the item_sx layout, whose LinearLayout root must hold a TextView with id tv_name among its
 * descendants; inflate builds the tree, and bind finds that single view or throws.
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

public  final class ItemSxBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final TextView tvName;

    /**
     * Only bind calls this, so tvName is never null once an instance exists.
     */
    private ItemSxBinding(@androidx.annotation.NonNull LinearLayout rootView,
                          @androidx.annotation.NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemSxBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the bound tree detached unless attachToParent is true, in which case parent must be
     * non-null for addView.
     */
    @androidx.annotation.NonNull
    public static ItemSxBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                        @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The search covers only the root's descendants, so a tv_name set on the root itself is not
     * found; a root that is not a ViewGroup also fails with the tv_name message.
     */
    @androidx.annotation.NonNull
    public static ItemSxBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemSxBinding((LinearLayout) rootView, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
