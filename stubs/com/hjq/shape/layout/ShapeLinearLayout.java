// Stand-in for ShapeView's ShapeLinearLayout: a plain LinearLayout whose background is a ShapeDrawable.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable.into(this);
    }
}
