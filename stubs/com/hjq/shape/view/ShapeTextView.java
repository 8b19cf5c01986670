// Stand-in for ShapeView's ShapeTextView: a plain TextView whose background is a ShapeDrawable.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeTextView extends TextView {
    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable.into(this);
    }

    /**
     * A new builder on each call, where the library keeps one.
     */
    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return new ShapeDrawableBuilder(this);
    }
}
