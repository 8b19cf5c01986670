/*
 * When scrolling is on, onDraw draws the text itself at a moving offset and asks for the next
 * frame each time, which makes its own animation loop. When scrolling is off, normal TextView
 * drawing is used and the loop stops.
 */
package com.galdalor.chatroom.chatroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that, with setScroll(true), runs from right to left at setTextSpeed pixels per frame. */
public class MarqueeTextView extends AppCompatTextView {
    private boolean scroll;
    private float speed = 1f;
    private float offset;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
        // Starts at the right edge; before layout getWidth is 0, so the text then starts at the
        // left edge.
        offset = getWidth();
        invalidate();
    }

    public void setTextSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scroll) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(text, offset, getBaseline(), getPaint());
        offset -= speed;
        // When the text's right end passes the left edge, it starts again from the right. For
        // example, text 200 px wide resets once offset drops below -200.
        if (offset < -getPaint().measureText(text)) offset = getWidth();
        // Asks for another frame only on this path, so setScroll(false) ends the loop at the next
        // draw.
        postInvalidateOnAnimation();
    }
}
