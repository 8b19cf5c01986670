/*
 * Shows text in a vertically scrolling column, with a fixed answer button near the bottom. The
 * scroll view is placed 16dp from the top, and the button 41dp from the bottom, centered
 * horizontally.
 */
package com.alvenia.toefl.ui.view.jijing

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class WriteEssayFragmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    private val scroll = NestedScrollView(context).apply {
        isVerticalScrollBarEnabled = false
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    private val lineLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }.also {
        scroll.addView(
            it,
            CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The 150dp bottom margin lets the end of the text scroll clear of the answer
                // button. The button is 44dp tall and sits 41dp above the bottom, so it covers
                // 85dp.
                setMargins(0, 0, 0, 150.dp)
            }
        )
    }

    /**
     * Callers set the text. It is the only child of the column, so its wrapped height decides how
     * far the view scrolls.
     */
    val content = TextView(context).apply {
        text = ""
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
    }.also { lineLayout.addView(it, 343.dp, ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * The button is added after scroll, so it is drawn on top of the scrolling text.
     */
    val answer = TextView(context).apply {
        background = getDrawable(R.drawable.button_round_bg_home_color)
        text = "去答题"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
    }.also { addView(it, 220.dp, 44.dp) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(scroll, horizontalCenterX(scroll), 16.dp)
        layout(answer, horizontalCenterX(answer), fromBottom(answer, 41.dp))
    }
}
