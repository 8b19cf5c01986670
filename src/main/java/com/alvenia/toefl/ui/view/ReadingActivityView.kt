/*
 * Places a back arrow, a 200dp-wide TabLayout and a ViewPager2 on a white CustomLayout by hand.
 * Measuring auto-sizes the arrow and tabs, then gives the pager exactly the height below the tabs.
 * Layout centres the tabs 10dp under the status bar, lines the arrow up with them and starts the
 * pager where they end.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.google.android.material.tabs.TabLayout

/**
 * The reading task screen: back arrow, the "原文"/"题目" tabs, and the pager under them.
 */
class ReadingActivityView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply { setImageResource(R.mipmap.icon_nva_back) }
    val tabLayout = TabLayout(context)
    val viewPager = ViewPager2(context)

    init {
        setBackgroundColor(getColor(R.color.white))
        addView(back, 18.dp, 18.dp)
        addView(tabLayout, 200.dp, WRAP_CONTENT)
        addView(viewPager, MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * This is a getter, read after forEachAutoMeasure has set tabLayout.measuredHeight. For
     * example, 75 + 30 + 132 = 237px is both the pager's top and the height taken off it.
     */
    private val pagerTop get() = statusBarHeight + 10.dp + tabLayout.measuredHeight

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        viewPager.measure(
            measuredWidth.toExactlyMeasureSpec(),
            (measuredHeight - pagerTop).coerceAtLeast(0).toExactlyMeasureSpec()
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tabLayout.layout(horizontalCenterX(tabLayout), statusBarHeight + 10.dp)
        back.layout(16.dp, inControlsVerticalCenter(back, tabLayout))
        viewPager.layout(0, pagerTop)
    }
}
