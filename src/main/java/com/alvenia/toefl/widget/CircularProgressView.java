/*
 * Draws the percentage ring. Colours, widths and the starting progress come from the
 * CircularProgressView styleable attributes when the view is created, each with a default.
 * setProgress clamps the value and redraws, and onDraw draws both arcs inside the square at the
 * view's top-left corner.
 */
package com.alvenia.toefl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alvenia.toefl.R;

/**
 * A ring showing a percentage: the back ring (backColor, backWidth) with the progress arc
 * (progColor, progWidth) drawn clockwise from the top over progress/100 of the circle.
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(a.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));
        // The width defaults to 4 dp, turned into pixels with the screen density.
        backPaint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressView_backWidth, 4 * density));
        progPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the progress arc rounded ends.
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(a.getColor(R.styleable.CircularProgressView_progColor, Color.parseColor("#00CCCF")));
        progPaint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressView_progWidth, 4 * density));
        progress = a.getInt(R.styleable.CircularProgressView_progress, 0);
        // This frees the TypedArray, so no attribute can be read after this line.
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    /** Progress in percent, kept within 0..100. */
    public void setProgress(int progress) {
        // 150 gives 100 and -5 gives 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the wider stroke is kept free on each side, so neither ring is clipped at the
        // view's edge: a 100 px view with 8 px strokes uses an oval from 4 to 96.
        float stroke = Math.max(backPaint.getStrokeWidth(), progPaint.getStrokeWidth()) / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // -90 starts at twelve o'clock; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progPaint);
    }
}
