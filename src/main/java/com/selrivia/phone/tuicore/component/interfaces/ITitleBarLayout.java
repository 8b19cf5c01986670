package com.selrivia.phone.tuicore.component.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A title bar: left (back) and right actions and a title placed left, middle or right. */
public interface ITitleBarLayout {
    enum Position {
        LEFT, MIDDLE, RIGHT
    }

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    void setTitle(String title, Position position);

    TextView getRightTitle();

    ImageView getRightIcon();
}
