package com.galdalor.chatroom.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picks how the room is watched: pulled over http-flv (-1), pulled over webrtc (1) or joined
 * through TRTC to take part on the mic (2). The current way (pullType 1, 2 or 3) is marked.
 */
public class SelectLinkDialog extends Dialog {
    public interface OnSelectListener {
        void onSelect(int linkType);
    }

    public SelectLinkDialog(Context context, int pullType, OnSelectListener listener) {
        super(context);
        setTitle("切换线路");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] names = {"普通线路", "低延时线路", "连麦线路"};
        int[] types = {-1, 1, 2};
        for (int i = 0; i < names.length; i++) {
            int linkType = types[i];
            TextView item = new TextView(context);
            item.setText(names[i] + (pullType == i + 1 ? "（当前）" : ""));
            item.setTextColor(pullType == i + 1 ? Color.parseColor("#3073F4") : Color.BLACK);
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(v -> {
                dismiss();
                listener.onSelect(linkType);
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
