/*
 * Lays out an answer-sheet panel with two AnswerCard views stacked 8.dp apart and a third card
 * that starts GONE. A legend of two 12.dp colour swatches, each with a label, is positioned from
 * card1's left and top, so it sits over the first card. Each legend item is chained off the right
 * edge of the one before it.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.AnswerCard

class AnswerFragmentView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val card1 = AnswerCard(context)
    val card2 = AnswerCard(context)
    val card3 = AnswerCard(context).apply { visibility = GONE }
    val view1 = View(context).apply { background = getDrawable(R.drawable.button_bg_home_color_round_3) }
    val view2 = View(context).apply { background = getDrawable(R.drawable.button_bg_gray_round_3) }
    val text1 = TextView(context).apply {
        text = "已作答"
        textSize = 12f
        setTextColor(getColor(R.color.c_CCCDD6))
    }
    val text2 = TextView(context).apply {
        text = "未作答"
        textSize = 12f
        setTextColor(getColor(R.color.c_CCCDD6))
    }

    init {
        addView(card1, WRAP_CONTENT, WRAP_CONTENT)
        addView(card2, WRAP_CONTENT, WRAP_CONTENT)
        addView(card3, WRAP_CONTENT, WRAP_CONTENT)
        addView(view1, 12.dp, 12.dp)
        addView(view2, 12.dp, 12.dp)
        addView(text1, WRAP_CONTENT, WRAP_CONTENT)
        addView(text2, WRAP_CONTENT, WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        card1.layout(horizontalCenterX(card1), 8.dp)
        card2.layout(horizontalCenterX(card2), card1.bottom + 8.dp)
        // The legend starts 215.dp in from card1's left and 20.dp down from its top. It is added
        // after the cards, so it draws over them.
        view1.layout(card1.left + 215.dp,card1.top + 20.dp)
        text1.layout(view1.right + 2.dp,inControlsVerticalCenter(text1, view1))
        // The gaps are 2.dp between a swatch and its label and 20.dp between the two pairs.
        view2.layout(text1.right + 20.dp,inControlsVerticalCenter(view2, text1))
        text2.layout(view2.right + 2.dp,inControlsVerticalCenter(text2, view2))
    }
}
