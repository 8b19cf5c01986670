/*
 * Renders one titled card: a small icon and a bold title share the top row, and a bold body text
 * sits below them. Text and icon are placeholders that owners such as AnalysisView overwrite after
 * construction. The card's height is taken from the title and body plus fixed spacing, and its
 * children are placed in the order icon, title, body, because each position reads the bounds of
 * the one before.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AnalysisCardView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val icon = ImageView(context).apply {
        setImageResource(R.mipmap.icon_modelessay_modelessay)
    }.also { addView(it, getDp(16), getDp(16)) }
    val title = TextView(context).apply {
        text = "句子解析"
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, -2, -2) }
    val content = TextView(context).apply {
        text = "C原文的结构是旧石器时代的人相信valvalvalva，如果真的是这样asides撒打算打算的阿斯顿阿斯顿爱上大叔撒打算打算"
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        // In TextView line spacing, each line's height is the normal height times 1.2 plus 14
        // extra pixels, and those pixels are not converted through getDp.
        setLineSpacing(14f, 1.2F)
    }.also { addView(it, getDp(343), -2) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // The 46 covers the 14 top offset and the 17 gap from layout, which leaves 15 below the
        // body text.
        val height = title.measuredHeight + content.measuredHeight + getDp(46)
        setMeasuredDimension(
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.AT_MOST),
            height
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(icon, getDp(16), getDp(14))
        // The title starts 4 to the right of the icon and is placed vertically against the icon's
        // position.
        layout(title, icon.right + getDp(4), inControlsVerticalCenter(title, icon))
        // The body is centred across the card and sits 17 below the title.
        layout(content, horizontalCenterX(content), title.bottom + getDp(17))
    }
}
