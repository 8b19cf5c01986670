// Stand-in for Android-PickerView's WheelView, handed on to the platform NumberPicker: it shows
// the adapter's items (each followed by the label) and reports the selected index. Styling the
// NumberPicker can't do (visible count, alpha gradient, line spacing, divider) is accepted only.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends NumberPicker {
    public enum DividerType {
        FILL
    }

    private WheelAdapter adapter;
    private String label = "";

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /** The size is in sp. */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }

    public void setTextColorCenter(int color) {
        setTextColor(color);
    }

    /**
     * The colour is ignored, unlike the library's WheelView, which paints the items away from the
     * centre in it.
     */
    public void setTextColorOut(int color) {
    }

    public void setItemsVisibleCount(int count) {
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    public void setDividerColor(int color) {
    }

    public void setDividerType(DividerType type) {
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        showItems();
    }

    /**
     * The argument is ignored: the library can draw the label beside the centre item only, but
     * here every item carries it.
     */
    public void isCenterLabel(boolean centerLabel) {
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }

    private void showItems() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] shown = new String[Math.max(count, 1)];
        shown[0] = "";
        for (int i = 0; i < count; i++) {
            shown[i] = adapter.getItem(i) + label;
        }
        int current = Math.min(getValue(), shown.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setValue(current);
    }
}
