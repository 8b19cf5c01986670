/*
 * Lays out the mock reading screen by hand on CustomLayout: a centred bold title under the status
 * bar, a clock icon and red countdown on the title's row, a 44dp tab strip and a ViewPager2 below.
 * Children are added in their initializers. onMeasureChildren auto-measures them, then gives the
 * pager an exact size. onLayout places each view relative to ones already laid out.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.view.matchParent
import com.alvenia.toefl.ui.view.wrapContent
import com.alvenia.toefl.utils.setColor
import com.google.android.material.tabs.TabLayout

/** The mock exam's reading screen: title and countdown, the passage/questions tabs and their pages. */
class MReadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    val title = TextView(context).apply {
        text = "阅读部分"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, wrapContent, wrapContent)
    }
    val clock = ImageView(context).apply {
        setImageResource(R.mipmap.icon_home_searchbar_time)
        addView(this, getDp(24), getDp(24))
    }
    val clockTime = TextView(context).apply {
        text = "00:00"
        textSize = 14f
        setColor("#FF3C4A")
        addView(this, wrapContent, wrapContent)
    }
    val tabLayout = TabLayout(context).apply {
        this@MReadView.addView(this, matchParent, getDp(44))
    }
    val viewPager = ViewPager2(context).apply {
        this@MReadView.addView(this, matchParent, matchParent)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // The pages take the height left under the header and the tabs.
        val pagesHeight = measuredHeight - statusBarHeight - getDp(44) - getDp(44)
        // Example at 3x density, 2000px tall with a 75px status bar: 2000 - 75 - 132 - 132 =
        // 1661px for the pages. coerceAtLeast keeps a very short view from producing a negative
        // spec.
        viewPager.measure(measuredWidth.toExactlyMeasureSpec(), pagesHeight.coerceAtLeast(0).toExactlyMeasureSpec())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(title, horizontalCenterX(title), statusBarHeight + getDp(12))
        // The clock sits 58dp from the left, centred on the title row, and clockTime follows 4dp
        // past clock.right, so the clock must be laid out first.
        layout(clock, getDp(58), inControlsVerticalCenter(clock, title), true)
        layout(clockTime, clock.right + getDp(4), inControlsVerticalCenter(clockTime, clock))
        // The tabs start 44dp under the status bar and the pager at the tabs' bottom, matching the
        // two 44dp heights subtracted when measuring.
        layout(tabLayout, 0, statusBarHeight + getDp(44))
        layout(viewPager, 0, tabLayout.bottom)
    }
}
