/*
 * Builds a vertical gift page in code on a pale yellow background: a right-aligned "later" text,
 * the poster, a countdown text and a rounded button. The poster has its own scroll view. A tall
 * picture therefore scrolls within its share of the screen, while the countdown and button stay at
 * the bottom. The children are public fields, so the owning screen sets the poster picture, writes
 * timeText and attaches the click listeners. The view itself has no behaviour.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

/**
 * The study-materials gift: the poster (scrolling), the offer's countdown, a button to WeChat and
 * "later".
 */
class RegisterMaterialsView(context: Context) : LinearLayout(context) {
    val skip = TextView(context).apply {
        text = "稍后领取"
        textSize = 12f
        setTextColor(context.getColor(R.color.black))
        gravity = Gravity.END
        setPadding(getDp(16), getDp(40), getDp(16), getDp(8))
    }
    val image = Poster(context)
    val timeText = TextView(context).apply {
        text = "00:00:00"
        textSize = 18f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(context.getColor(R.color.color_FE6601))
        gravity = Gravity.CENTER
    }
    val button = TextView(context).apply {
        text = "限时免费领取"
        textSize = 18f
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.white))
        setBackgroundResource(R.drawable.learning_materials_receive_button_bg)
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#FFE19C"))
        addView(skip, -1, -2)
        // A height of 0 with weight 1 gives the poster all the height left after the other three
        // children, which either wrap their content or have a fixed height.
        addView(image, LayoutParams(-1, 0, 1f))
        addView(timeText, -1, -2)
        addView(button, LayoutParams(-1, getDp(48)).apply { setMargins(getDp(24), getDp(8), getDp(24), getDp(24)) })
    }

    /** The poster, at its own height, in a scroll view. */
    class Poster(context: Context) : NestedScrollView(context) {
        /**
         * adjustViewBounds keeps the picture's aspect ratio as it fills the width. The image's
         * height then follows the picture and can grow past the scroll view, which is what makes
         * it scroll.
         */
        val image = ImageView(context).apply { adjustViewBounds = true }

        init {
            addView(image, -1, -2)
        }
    }
}
