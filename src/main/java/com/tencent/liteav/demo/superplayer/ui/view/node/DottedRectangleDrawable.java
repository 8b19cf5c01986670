/*
 * Draws a translucent dark filled rectangle over its bounds, then a translucent light vertical
 * line along the left and right edges using the stroke width passed in. The same Path object is
 * reused on each draw. Alpha and color-filter requests are ignored.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

public class DottedRectangleDrawable extends Drawable {
    private Paint paint;
    private Paint pathBg;
    private Path path;

    public DottedRectangleDrawable(float strokeWidth) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#40000000"));

        pathBg = new Paint();
        pathBg.setStyle(Paint.Style.FILL_AND_STROKE);
        pathBg.setStrokeWidth(strokeWidth);
        pathBg.setAntiAlias(true);
        pathBg.setColor(Color.parseColor("#2DFFFFFF"));
        path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        float left = getBounds().left;
        float top = getBounds().top;
        float right = width + left;
        float bottom = height + top;

        // Clearing the path first stops rectangles from earlier draws piling up in the reused
        // path.
        path.reset();
        path.addRect(left, top, right, bottom, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // The side lines use the stroke width of pathBg.
        canvas.drawLine(left, top, left, bottom, pathBg);
        canvas.drawLine(right, top, right, bottom, pathBg);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // -3 is the value of PixelFormat.TRANSLUCENT.
        return -3;
    }
}
