/*
 * Builds a screen entirely in code: a back icon, a bold title, a scrolling column holding a
 * colored heading and a body text, and a clock icon with a time label. Children are created and
 * attached in field-initializer order, so the scroll view must exist before the inner column is
 * added to it, and the column before the two text views. Measuring gives the scroll view an exact
 * height; layout then stacks back, title and scroll view from the top and places the clock row
 * relative to them.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class MWriteView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, getDp(20), getDp(20))
    }

    val title = TextView(context).apply {
        text = "学术讨论"
        textSize = 16f
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        addView(this, -2, -2)
    }

    val scrollView = NestedScrollView(context).apply {
        // Added to this layout, not to the scroll view itself
        this@MWriteView2.addView(this, getDp(343), -1)
    }

    /**
     * The scroll view's only child; it matches the scroll view's width and wraps its content
     * height, so it can grow taller than the viewport and scroll.
     */
    val myLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        scrollView.addView(this, -1, -2)
    }

    val contentTitle = TextView(context).apply {
        textSize = 18f
        setColor("#00CCCF")
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        myLayout.addView(
            this,
            LayoutParams(getDp(343), -2).apply { setMargins(0, 0, 0, 0) }
        )
    }

    /**
     * The 220dp bottom margin leaves empty space below the body text at the end of the scroll
     * range.
     */
    val content = TextView(context).apply {
        textSize = 16f
        setLineSpacing(14f, 1.2f)
        myLayout.addView(
            this,
            LayoutParams(getDp(343), -2).apply { setMargins(0, 0, 0, getDp(220)) })
    }

    val clock = ImageView(context).apply {
        setImageResource(R.mipmap.icon_home_searchbar_time)
        addView(this, getDp(24), getDp(24))
    }

    val clockTime = TextView(context).apply {
        text = "00:00"
        textSize = 14f
        setColor("#FF3C4A")
        addView(this, -2, -2)
    }


    /**
     * The scroll height is the view's height minus 88dp and, outside the editor preview, the
     * status bar; at density 3 with a 2000px view and a 72px status bar that is 2000 - 264 - 72 =
     * 1664px.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
        var contentH = measuredHeight - getDp(88)
        if (!isInEditMode) {
            contentH -= statusBarHeight
        }
        scrollView.measure(
            getDp(343), View.MeasureSpec.makeMeasureSpec(contentH, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * Order matters: the title is centered against back, the scroll view sits 18dp under
     * title.bottom, and clockTime starts 4dp after clock.right, so each reference must already be
     * laid out.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(back, getDp(16), getDp(12) + statusBarHeight)
        layout(title, horizontalCenterX(title), inControlsVerticalCenter(title, back))
        layout(scrollView, horizontalCenterX(scrollView), title.bottom + getDp(18))
        layout(clock, getDp(58), inControlsVerticalCenter(clock, title), true)
        layout(clockTime, clock.right + getDp(4), inControlsVerticalCenter(clockTime, clock))
    }


}
