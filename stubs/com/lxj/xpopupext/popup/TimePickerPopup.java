// Stand-in for XPopupExt's TimePickerPopup in its year-month mode: year and month wheels within
// the year range, starting at the default date; changes and confirm report the picked month's
// first day.
package com.lxj.xpopupext.popup;

import android.content.Context;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerPopup extends BottomPopupView {
    /**
     * Only YM exists in this stub; XPopupExt's TimePickerPopup.Mode also has modes with day, hour,
     * minute and second wheels.
     */
    public enum Mode {
        YM
    }

    private Mode mode = Mode.YM;
    private Calendar defaultDate = Calendar.getInstance();
    private int startYear = defaultDate.get(Calendar.YEAR) - 10;
    private int endYear = defaultDate.get(Calendar.YEAR) + 10;
    private TimePickerListener listener;
    private WheelView yearWheel;
    private WheelView monthWheel;

    public TimePickerPopup(Context context) {
        super(context);
    }

    public TimePickerPopup setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public TimePickerPopup setDefaultDate(Calendar date) {
        this.defaultDate = date;
        return this;
    }

    public TimePickerPopup setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        List<Integer> years = new ArrayList<>();
        for (int year = startYear; year <= endYear; year++) years.add(year);
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) months.add(month);
        yearWheel = wheel(years, "年", defaultDate.get(Calendar.YEAR) - startYear);
        monthWheel = wheel(months, "月", defaultDate.get(Calendar.MONTH));
        PickerViews.build(this, v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        }, v -> {
            if (listener != null) listener.onTimeConfirm(pickedDate(), v);
            dismiss();
        }, yearWheel, monthWheel);
    }

    private WheelView wheel(List<Integer> items, String label, int current) {
        WheelView wheel = new WheelView(getContext());
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setLabel(label);
        wheel.setCurrentItem(Math.max(0, Math.min(current, items.size() - 1)));
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (listener != null) listener.onTimeChanged(pickedDate());
        });
        return wheel;
    }

    private Date pickedDate() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        return picked.getTime();
    }
}
