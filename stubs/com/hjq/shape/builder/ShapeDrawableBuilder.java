// Stand-in for ShapeView's drawable builder: collects a fill colour and puts it on the view's
// ShapeDrawable background.
package com.hjq.shape.builder;

import android.view.View;

import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        this.solidColor = ShapeDrawable.into(view).getSolidColor();
    }

    public ShapeDrawableBuilder setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public void intoBackground() {
        ShapeDrawable.into(view).setSolidColor(solidColor);
    }
}
