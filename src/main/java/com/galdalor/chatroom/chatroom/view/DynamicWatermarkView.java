/*
 * setData sets the text, size and colour. show starts a Runnable that reposts itself, picking a
 * random place every MOVE_MS and redrawing, and release stops it. onDraw only draws the text at
 * the last place chosen, which is 0,0 until the first move runs.
 */
package com.galdalor.chatroom.chatroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** Draws the student's name and id over the picture, moving it to a new random place every few seconds. */
public class DynamicWatermarkView extends View {
    private static final long MOVE_MS = 5000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private String text = "";
    private float x, y;
    private final Runnable move = new Runnable() {
        @Override
        public void run() {
            // x runs from 0 to the width left beside the text, so the text stays inside. For
            // example, view 1000 px and text 300 px give 0 to 700; text wider than the view gives
            // 0.
            x = random.nextFloat() * Math.max(0, getWidth() - paint.measureText(text));
            // y is the baseline, so it starts one text size down, keeping the letters below the
            // top edge.
            y = paint.getTextSize() + random.nextFloat() * Math.max(0, getHeight() - paint.getTextSize());
            invalidate();
            // Reposting keeps the loop going until release or show removes it.
            postDelayed(this, MOVE_MS);
        }
    };

    public DynamicWatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(DynamicWaterConfig config) {
        text = config.name + " " + config.fansId;
        paint.setTextSize(config.textSize);
        paint.setColor(config.textColor);
    }

    public void show() {
        // Removing first keeps repeated show calls from running two loops at once.
        removeCallbacks(move);
        post(move);
    }

    public void release() {
        removeCallbacks(move);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text, x, y, paint);
    }
}
