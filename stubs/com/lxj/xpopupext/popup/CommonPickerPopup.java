// Stand-in for XPopupExt's CommonPickerPopup: a bottom popup with one wheel over a list of
// strings; confirm reports the selected index and text.
package com.lxj.xpopupext.popup;

import android.content.Context;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.lxj.xpopupext.listener.CommonPickerListener;

import java.util.ArrayList;
import java.util.List;

public class CommonPickerPopup extends BottomPopupView {
    private List<String> data = new ArrayList<>();
    private int currentItem;
    private CommonPickerListener listener;
    private WheelView wheel;

    public CommonPickerPopup(Context context) {
        super(context);
    }

    public CommonPickerPopup setPickerData(List<String> data) {
        this.data = data;
        showData();
        return this;
    }

    public CommonPickerPopup setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        showData();
        return this;
    }

    public CommonPickerPopup setCommonPickerListener(CommonPickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        wheel = new WheelView(getContext());
        wheel.setCyclic(false);
        PickerViews.build(this, v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        }, v -> {
            int index = wheel.getCurrentItem();
            if (listener != null && index < data.size()) listener.onItemSelected(index, data.get(index));
            dismiss();
        }, wheel);
        showData();
    }

    private void showData() {
        if (wheel == null) return;
        wheel.setAdapter(new ArrayWheelAdapter<>(data));
        wheel.setCurrentItem(currentItem);
    }
}
