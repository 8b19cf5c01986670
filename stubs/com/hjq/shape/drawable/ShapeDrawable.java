// Stand-in for ShapeView's ShapeDrawable: a GradientDrawable whose solid fill colour can be read
// and changed. ShapeDrawable.into gives a shape view this background, taking over the colour,
// shape and corner radius of the background its layout set (shape_* attributes are not read).
package com.hjq.shape.drawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawable extends GradientDrawable {
    private int solidColor;

    public int getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        setColor(solidColor);
    }

    public static ShapeDrawable into(View view) {
        Drawable current = view.getBackground();
        if (current instanceof ShapeDrawable) {
            return (ShapeDrawable) current;
        }
        ShapeDrawable drawable = new ShapeDrawable();
        int color = Color.TRANSPARENT;
        if (current instanceof ColorDrawable) {
            color = ((ColorDrawable) current).getColor();
        } else if (current instanceof GradientDrawable) {
            GradientDrawable given = (GradientDrawable) current;
            if (given.getColor() != null) color = given.getColor().getDefaultColor();
            drawable.setShape(given.getShape());
            drawable.setCornerRadius(given.getCornerRadius());
        }
        drawable.setSolidColor(color);
        view.setBackground(drawable);
        return drawable;
    }
}
