/*
 * Lays out a screen with a back icon, a centered title and a red chronometer across the top, a
 * 305dp tab bar below them, and a ViewPager2 under the tab bar. The top row is offset by
 * statusBarHeight. In onMeasureChildren the pager's height is worked out from the heights of the
 * children above it.
 */
package com.alvenia.toefl.ui.view.jijing

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.google.android.material.tabs.TabLayout

class WriteActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(getColor(R.color.white))
    }

    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
    }.also { addView(it, 20.dp, 20.dp) }

    val title = TextView(context).apply {
        text = "Test 1 Task 1"
        textSize = 18f
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * The "00:00" text shows only until the chronometer updates its own text.
     */
    val chronometer = Chronometer(context).apply {
        text = "00:00"
        setTextColor(Color.RED)
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val tabLayout = TabLayout(context).apply {
        tabRippleColor = null
        setSelectedTabIndicator(R.drawable.software_main_tab_indicator)
        setSelectedTabIndicatorColor(getColor(R.color.main_home_text_color))
        setTabTextColors(getColor(R.color.c_B5B8C0), getColor(R.color.main_home_text_color))
    }.also { addView(it, 305.dp, 44.dp) }

    val viewPager = ViewPager2(context).also {
        addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // forEachAutoMeasure must run first, because the pager height reads title.measuredHeight
        // and tabLayout.measuredHeight. For example, at 3x density with measuredHeight 2000,
        // statusBarHeight 80, a 60px title and a 132px tab bar, the pager gets 2000 − (80 + 30 +
        // 60 + 33 + 132) = 1665px.
        forEachAutoMeasure()
        // The pager takes exactly the height left below the tab bar
        viewPager.measure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                measuredHeight - (statusBarHeight + 10.dp + title.measuredHeight + 11.dp + tabLayout.measuredHeight),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(back, 16.dp, statusBarHeight + 10.dp)
        layout(title, horizontalCenterX(title), inControlsVerticalCenter(title, back))
        layout(chronometer, 16.dp, inControlsVerticalCenter(chronometer, title), fromRight = true)
        layout(tabLayout, horizontalCenterX(tabLayout), title.bottom + 11.dp)
        // Each y here is derived from a child placed earlier, so this order must stay: back,
        // title, chronometer, tab bar, then pager.
        layout(viewPager, horizontalCenterX(viewPager), tabLayout.bottom)
    }
}
