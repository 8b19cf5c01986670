/*
 * Builds the title bar in code, with no layout file: one row holding the back text, a centre title
 * taking the leftover width, and a right group of text and icon. Screens reach it through
 * ITitleBarLayout to set click listeners and titles, and to change the right text and icon
 * directly.
 */
package com.selrivia.phone.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivia.phone.tuicore.component.interfaces.ITitleBarLayout;

/** A title bar: a back button, the title and a right action (text and icon). */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final ImageView rightIcon;
    private final LinearLayout rightGroup;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Twelve density-independent pixels turned into pixels, e.g. 36 px at density 3, used on
        // every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        leftTitle = new TextView(context);
        leftTitle.setText("返回");
        addView(leftTitle);
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the centre title all the width the back text and right group
        // leave over.
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightTitle = new TextView(context);
        rightIcon = new ImageView(context);
        rightGroup.addView(rightTitle);
        rightGroup.addView(rightIcon);
        addView(rightGroup);
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        // The listener sits on the group, so a tap on either the right text or the icon fires it.
        rightGroup.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title, Position position) {
        // LEFT replaces the back text, RIGHT sets the right text, and MIDDLE or a null position
        // sets the centre title.
        TextView view = position == Position.LEFT ? leftTitle : position == Position.RIGHT ? rightTitle : middleTitle;
        view.setText(title);
    }

    @Override
    public TextView getRightTitle() {
        return rightTitle;
    }

    @Override
    public ImageView getRightIcon() {
        return rightIcon;
    }
}
