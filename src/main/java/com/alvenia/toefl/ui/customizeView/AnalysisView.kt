/*
 * Assembles the analysis page: a question block followed by three cards, stacked with no gaps. The
 * second and third cards get their own titles, and the third also gets its own icon, while the
 * first keeps the card's default title. The height is the sum of the four children, matching
 * layout, which places each child at the previous one's bottom.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AnalysisView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(getColor(R.color.white))
    }

    /**
     * -1 is MATCH_PARENT for the width, and -2 is WRAP_CONTENT for the height.
     */
    val analysis = AnalysisQuestionView(context).also { addView(it, -1, -2) }
    val card1 = AnalysisCardView(context).also { addView(it, -1, -2) }
    val card2 = AnalysisCardView(context).apply {
        title.text = "句子翻译"
    }.also { addView(it, -1, -2) }
    val card3 = AnalysisCardView(context).apply {
        title.text = "必备词汇"
        icon.setImageResource(R.mipmap.icon_modelessay_keyword)
    }.also { addView(it, -1, -2) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // No spacing is added, because layout places each child directly at the bottom of the one
        // before it.
        setMeasuredDimension(
            widthMeasureSpec,
            analysis.measuredHeight + card1.measuredHeight + card2.measuredHeight + card3.measuredHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(analysis, horizontalCenterX(analysis), 0)
        // Each card is placed from the bottom of the view above it, so these calls must keep this
        // order.
        layout(card1, horizontalCenterX(card1), analysis.bottom)
        layout(card2, horizontalCenterX(card2), card1.bottom)
        layout(card3, horizontalCenterX(card3), card2.bottom)
    }
}
