/*
 * Switches a text view between showing its text and hiding it behind a background drawable, with a
 * separate look when the view is selected. Both isSelect(select, show, textColor) and
 * listenShow(select, show) apply a look and store the selected flag. showText and listenShowText
 * replay the stored flag with the text shown.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

class ListenTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var isSelect = false

    init {
        setPadding(getDp(1), getDp(1), 0, 0)
    }

    fun showText() {
        isSelect(isSelect, true)
    }

    /**
     * Works like showText() except that an unselected view shows gray text instead of black.
     */
    fun showText(flag: Boolean) {
        isSelect(isSelect, true, false)
    }

    fun listenShowText() {
        listenShow(isSelect, true)
    }

    /**
     * This differs from isSelect in two cases. A selected view that is shown only drops its
     * background and keeps its current text color. A selected view that is hidden uses the plain
     * bg_textview background, not the select variant.
     */
    fun listenShow(isSelect: Boolean, isShow: Boolean) {
        if (isSelect) {
            if (isShow) {
                setBackground(null)
            } else {
                setBackground(context.getDrawable(R.drawable.bg_textview))
                setTextColor(context.getColor(R.color.hide_text))
            }
        } else {
            if (isShow) {
                setBackground(null)
                setTextColor(context.getColor(R.color.text_black))
            } else {
                setBackground(context.getDrawable(R.drawable.bg_textview))
                setTextColor(context.getColor(R.color.hide_text))
            }
        }
        this.isSelect = isSelect
    }

    /**
     * Hidden text gets the hide_text color over a background. Shown text has no background. Its
     * color is main_home_text_color when selected; otherwise it is black if textColor is true and
     * gray if it is false.
     */
    fun isSelect(isSelect: Boolean, isShow: Boolean, textColor: Boolean) {
        if (isSelect) {
            if (isShow) {
                setBackground(null)
                setTextColor(context.getColor(R.color.main_home_text_color))
            } else {
                setBackground(context.getDrawable(R.drawable.bg_textview_select))
                setTextColor(context.getColor(R.color.hide_text))
            }
        } else {
            if (isShow) {
                setBackground(null)
                setTextColor(if(textColor)context.getColor(R.color.text_black)else context.getColor(R.color.text_gray))
            } else {
                setBackground(context.getDrawable(R.drawable.bg_textview))
                setTextColor(context.getColor(R.color.hide_text))
            }
        }
        this.isSelect = isSelect
    }

    fun isSelect(isSelect: Boolean, isShow: Boolean) {
        isSelect(isSelect, isShow, true)
    }
}
