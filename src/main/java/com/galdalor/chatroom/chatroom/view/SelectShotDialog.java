/*
 * Lists two screenshot choices as text rows; a tap closes the dialog and then passes 1 or 2 to the
 * listener.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Picks a screenshot of the stream picture (1) or of the whole screen without marks (2). */
public class SelectShotDialog extends Dialog {
    public interface OnSelectListener {
        void onSelect(int shotType);
    }

    public SelectShotDialog(Context context, OnSelectListener listener) {
        super(context);
        setTitle("截图");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] names = {"流截图", "无痕截图"};
        for (int i = 0; i < names.length; i++) {
            // The type is the row's place plus one: the first row gives 1, the second 2. It is a
            // fresh local on each pass, so each click lambda keeps its own value.
            int shotType = i + 1;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(v -> {
                // Dismissed before the callback, so the listener works with the dialog already
                // closed.
                dismiss();
                listener.onSelect(shotType);
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
