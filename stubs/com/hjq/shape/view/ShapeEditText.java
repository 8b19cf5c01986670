// Stand-in for ShapeView's ShapeEditText: a plain EditText whose background is a ShapeDrawable.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeEditText extends EditText {
    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable.into(this);
    }
}
