// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line along the bottom, centred
// under the selected title (MODE_EXACTLY: lineWidth wide), in the first colour. The moves are
// not animated, so the interpolators are kept only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator;
    private Interpolator endInterpolator;
    private View selected;

    /**
     * Line height and width start at 0 here and draw nothing until set, while the library starts
     * them at 3dp and 10dp.
     */
    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used, while the library blends the colours of the pages being
        // scrolled between.
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    @Override
    public void onSelected(View title) {
        selected = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected == null) return;
        float center = (selected.getLeft() + selected.getRight()) / 2f;
        float half = mode == MODE_EXACTLY ? lineWidth / 2 : selected.getWidth() / 2f;
        canvas.drawRoundRect(center - half, getHeight() - lineHeight, center + half, getHeight(),
                roundRadius, roundRadius, paint);
    }
}
