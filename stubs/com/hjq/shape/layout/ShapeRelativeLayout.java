// Stand-in for ShapeView's ShapeRelativeLayout: a plain RelativeLayout whose background is a ShapeDrawable.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeRelativeLayout extends RelativeLayout {
    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable.into(this);
    }
}
