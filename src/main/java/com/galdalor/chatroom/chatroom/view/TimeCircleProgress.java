/*
 * Draws a ring from the top, going clockwise, whose sweep is current over max, with current and an
 * "s" centred inside. It asks for 64dp when the parent leaves the size open. Both setters clamp
 * their input and ask for a redraw through postInvalidate, which works from any thread. The fields
 * are volatile so the drawing thread sees the latest values.
 */
package com.galdalor.chatroom.chatroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The sign-in countdown: a ring that empties as the seconds left (SetCurrent) fall towards 0 of SetMax, with the seconds inside. */
public class TimeCircleProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Starts at 1 and SetMax keeps it at 1 or more, so the division in onDraw never divides by
     * zero.
     */
    private volatile int max = 1;
    private volatile int current;

    public TimeCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * density);
        ring.setColor(Color.parseColor("#3073F4"));
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(16 * density);
    }

    public void SetMax(int max) {
        this.max = Math.max(1, max);
        postInvalidate();
    }

    /** May be called from any thread. */
    public void SetCurrent(int current) {
        // Negative input becomes 0, so the arc never sweeps backwards.
        this.current = Math.max(0, current);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 64dp wish; resolveSize lets an exact or at-most spec from the parent override it.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ring.getStrokeWidth();
        // The square is one stroke smaller than the view, so the half-stroke on each side of the
        // arc stays inside.
        float side = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        bounds.set(left, top, left + side, top + side);
        // -90 degrees is twelve o'clock; for example, current 15 of max 60 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360f * current / max, false, ring);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit centred.
        canvas.drawText(current + "s", getWidth() / 2f, getHeight() / 2f - (label.ascent() + label.descent()) / 2, label);
    }
}
