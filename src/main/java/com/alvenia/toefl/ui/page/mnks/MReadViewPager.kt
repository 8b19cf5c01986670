/*
 * Builds a full-size page area with navigation buttons along the bottom: a ViewPager2 filling the
 * top, a centred "next question" button, and separate previous and next buttons that start hidden.
 * Measurement sizes the children through forEachAutoMeasure, then measures the pager again with an
 * exact height that stops short of the bottom strip. Layout puts the pager at the top and every
 * button 20 dp above the bottom edge.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class MReadViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

    val viewPager: ViewPager2


    val next :TextView

    val prev : TextView

    val button: TextView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        viewPager = ViewPager2(context).apply {
            this@MReadViewPager.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        button = TextView(context).apply {
            text = "下一题"
            gravity = Gravity.CENTER
            setColor("#FFFFFF")
            setBackgroundResource(R.drawable.button_bg_home_color_round_50)
            addView(this, 158.dp, 44.dp)
        }

        next = TextView(context).apply {
            text = "下一题"
            gravity = Gravity.CENTER
            setColor("#FFFFFF")
            visibility = View.GONE
            setBackgroundResource(R.drawable.button_bg_home_color_round_50)
            addView(this, 158.dp, 44.dp)
        }

        prev = TextView(context).apply {
            text = "上一题"
            gravity = Gravity.CENTER
            setColor("#00CCCF")
            visibility = View.GONE
            setBackgroundResource(R.drawable.button_qianse_bg_home_color_round_50)
            addView(this, 158.dp, 44.dp)
        }

    }


    /**
     * The 74 dp held back covers the 44 dp button height plus the 20 dp bottom offset used in
     * onLayout, which leaves 10 dp between the pager and the buttons.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        forEachAutoMeasure()

        // Leave room at the bottom for the navigation buttons
        viewPager.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(measuredHeight - 74.dp, MeasureSpec.EXACTLY)
        )

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(viewPager, horizontalCenterX(viewPager), 0)
        layout(button, horizontalCenterX(button), fromBottom(button, 20.dp))


        // prev and next use the same bottom offset as button and differ only in the last
        // percentageCenter argument, 1 versus 2.
        layout(prev, percentageCenter(prev , measuredWidth, 2, 1), fromBottom(prev, 20.dp))
        layout(next, percentageCenter(next , measuredWidth, 2, 2), fromBottom(next, 20.dp))



    }

}
