// Stand-in for ShapeView's ShapeImageView: a plain ImageView whose background is a ShapeDrawable.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeImageView extends ImageView {
    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable.into(this);
    }
}
