/*
 * Lays out an answer-analysis page: a title bar with back and card buttons below the status bar,
 * and a ViewPager2 filling the rest. The pager is measured on its own with an exact height so its
 * pages fit below the bar.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AnalysisView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomLayout(context, attrs, defStyleAttr) {
    val back: ImageView
    val title: TextView
    val cardBtn: ImageView
    val viewPager: ViewPager2
    init {
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
        }
        addView(back, getDp(20), getDp(20))
        title = TextView(context).apply {
            text = "答案解析"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cardBtn = ImageView(context).apply {
            setImageResource(R.mipmap.icon_practise_answercard)
        }
        addView(cardBtn, getDp(20), getDp(20))
        viewPager = ViewPager2(context)
        addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
        // The pager takes the height left below the title bar and the status bar
        val vpH = measuredHeight - getDp(44) - if (isInEditMode) 0 else statusBarHeight
        // Measuring the pager after forEachAutoMeasure makes this exact height its final measured
        // height, overriding its MATCH_PARENT params.
        viewPager.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(vpH, View.MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Order matters: title is centered against back, cardBtn against title, and the pager
        // starts 12 dp below title's bottom, so each needs the view it reads already laid out.
        layout(back, getDp(16), getDp(12) + statusBarHeight)
        layout(title, horizontalCenterX(this, title), inControlsVerticalCenter(title, back))
        layout(cardBtn, getDp(16), inControlsVerticalCenter(cardBtn, title), true)
        layout(viewPager, horizontalCenterX(this, viewPager), title.bottom + getDp(12))
    }
}
