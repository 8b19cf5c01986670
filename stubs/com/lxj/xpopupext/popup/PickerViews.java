// Part of the XPopupExt stand-in: lays out a picker popup as a cancel/confirm bar above a row
// of wheels, on a white background rounded by the builder's borderRadius.
package com.lxj.xpopupext.popup;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BasePopupView;

final class PickerViews {
    private PickerViews() {
    }

    static void build(BasePopupView popup, View.OnClickListener onCancel,
                      View.OnClickListener onConfirm, WheelView... wheels) {
        LinearLayout root = new LinearLayout(popup.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        float radius = popup.popupInfo.borderRadius;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);
        LinearLayout bar = new LinearLayout(popup.getContext());
        bar.addView(button(popup, "取消", Color.GRAY, onCancel), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button(popup, "确定", Color.rgb(0x00, 0xCC, 0xCF), onConfirm), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        LinearLayout row = new LinearLayout(popup.getContext());
        for (WheelView wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        popup.addView(root);
    }

    private static TextView button(BasePopupView popup, String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(popup.getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int padding = (int) (16 * popup.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(text.equals("取消") ? Gravity.START : Gravity.END);
        button.setOnClickListener(listener);
        return button;
    }
}
