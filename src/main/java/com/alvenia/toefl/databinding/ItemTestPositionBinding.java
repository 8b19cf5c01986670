/*
 * Binds the item_test_position layout, giving typed access to one Material ShapeableImageView and
 * four TextViews under a LinearLayout root. The inflate overloads create the tree and delegate to
 * bind, which performs five lookups in order and throws, naming the first id it cannot find. A
 * successful bind fixes all six references for the life of the instance.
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

public  final class ItemTestPositionBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    /**
     * Typed as ShapeableImageView, so the view with id testImg in the layout must be that class or
     * a subclass.
     */
    @androidx.annotation.NonNull
    public final ShapeableImageView testImg;
    @androidx.annotation.NonNull
    public final TextView testName;
    @androidx.annotation.NonNull
    public final TextView tvexaminationAddress;
    @androidx.annotation.NonNull
    public final TextView tvexaminationNumber;
    @androidx.annotation.NonNull
    public final TextView tvtrafficInformation;

    /**
     * Called only from bind, with views already checked for null, which is what makes the NonNull
     * annotations on the fields hold.
     */
    private ItemTestPositionBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                    @androidx.annotation.NonNull ShapeableImageView testImg, @androidx.annotation.NonNull TextView testName,
                                    @androidx.annotation.NonNull TextView tvexaminationAddress,
                                    @androidx.annotation.NonNull TextView tvexaminationNumber,
                                    @androidx.annotation.NonNull TextView tvtrafficInformation) {
        this.rootView = rootView;
        this.testImg = testImg;
        this.testName = testName;
        this.tvexaminationAddress = tvexaminationAddress;
        this.tvexaminationNumber = tvexaminationNumber;
        this.tvtrafficInformation = tvtrafficInformation;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemTestPositionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false so that the inflater returns the new root itself,
     * which bind needs; attaching, when asked, is done afterwards with addView.
     */
    @androidx.annotation.NonNull
    public static ItemTestPositionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                  @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_test_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each found view is assigned to a typed local, so a view whose id exists but whose class
     * differs, say a plain ImageView under testImg, ends in ClassCastException rather than the
     * missing-view exception.
     */
    @androidx.annotation.NonNull
    public static ItemTestPositionBinding bind(@androidx.annotation.NonNull View rootView) {
        // The first missing required view breaks out with its id.
        int id;
        missingId: {
            id = R.id.testImg;
            ShapeableImageView testImg = ViewBindings.findChildViewById(rootView, id);
            if (testImg == null) {
                break missingId;
            }

            id = R.id.testName;
            TextView testName = ViewBindings.findChildViewById(rootView, id);
            if (testName == null) {
                break missingId;
            }

            id = R.id.tvexaminationAddress;
            TextView tvexaminationAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvexaminationAddress == null) {
                break missingId;
            }

            id = R.id.tvexaminationNumber;
            TextView tvexaminationNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvexaminationNumber == null) {
                break missingId;
            }

            id = R.id.tvtrafficInformation;
            TextView tvtrafficInformation = ViewBindings.findChildViewById(rootView, id);
            if (tvtrafficInformation == null) {
                break missingId;
            }

            // Reached only when all five views were found; the root is cast to LinearLayout here.
            return new ItemTestPositionBinding((LinearLayout) rootView, testImg, testName,
                    tvexaminationAddress, tvexaminationNumber, tvtrafficInformation);
        }
        // For example, if tvexaminationNumber is absent, the block exits at that check and id
        // still holds R.id.tvexaminationNumber, whose name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
