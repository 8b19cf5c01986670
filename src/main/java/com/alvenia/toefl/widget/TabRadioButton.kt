/*
 * Reads size, timing and scale settings from the layout attributes once at construction, resizes
 * every compound drawable to a square of the given size, and plays a grow-then-shrink pulse each
 * time the button turns from unchecked to checked.
 */
package com.alvenia.toefl.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.alvenia.toefl.R

/**
 * A bottom-tab radio button: its top drawable is drawn at trb_drawable_size, and on being checked
 * it scales up by trb_scale_rate and back over trb_duration ms (when trb_enable_animation).
 */
class TabRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRadioButton(context, attrs) {
    private val drawableSize: Int
    private val duration: Int
    private val enableAnimation: Boolean
    private val scaleRate: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TabRadioButton)
        drawableSize = a.getDimensionPixelSize(R.styleable.TabRadioButton_trb_drawable_size, 0)
        duration = a.getInt(R.styleable.TabRadioButton_trb_duration, 200)
        enableAnimation = a.getBoolean(R.styleable.TabRadioButton_trb_enable_animation, true)
        scaleRate = a.getFloat(R.styleable.TabRadioButton_trb_scale_rate, 1.1f)
        a.recycle()
        // With the default size 0 the drawables keep their own bounds; otherwise the new bounds
        // are set on each drawable and the four are passed back through setCompoundDrawables so
        // the view lays out with them.
        if (drawableSize > 0) {
            val d = compoundDrawables
            d.forEach { it?.setBounds(0, 0, drawableSize, drawableSize) }
            setCompoundDrawables(d[0], d[1], d[2], d[3])
        }
    }

    override fun setChecked(checked: Boolean) {
        // Taken before super.setChecked changes the state, so checking an already checked button,
        // or unchecking, does not pulse.
        val changed = checked != isChecked
        super.setChecked(checked)
        if (changed && checked && enableAnimation) {
            // Each half gets half the duration, so the default 200 gives 100 ms up to 1.1 and 100
            // ms back to 1.
            animate().scaleX(scaleRate).scaleY(scaleRate).setDuration(duration / 2L)
                .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(duration / 2L) }
        }
    }
}
