/*
 * Draws one answer-option row for a question list, with a bold option letter, a 1dp vertical
 * divider and a fixed-width question text. Children are created once in init, measured by the base
 * class, then placed left to right in onLayout, where each position is taken from the one before
 * it. The row's width is fixed, and its height follows the question text.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class NewNewQuestionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val option: TextView
    val line: View
    val question: TextView

    init {
        setBackground(getDrawable(R.drawable.question_view_item))

        option = TextView(context).apply {
            text = "A"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.text_black))
        }
        addView(option, -2, -2)

        line = View(context).apply {
            setBackgroundColor(getColor(R.color.c_CCCDD6))
        }
        addView(line, getDp(1), getDp(16))

        question = TextView(context).apply {
            text = "These should only be given if specially needed."
            setLineSpacing(getDp(2).toFloat(), 1f)
            textSize = 14f
            setPadding(getDp(20), getDp(18), getDp(20), getDp(18))
            setTextColor(getColor(R.color.black))
        }
        addView(question, getDp(283), -2)
    }

    /**
     * Every child is measured by the base helper at the size it was added with, so the question is
     * measured 283dp wide and wraps within that.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is always 343dp whatever the parent allows. Height is the question's measured
        // height, which includes its 18dp top and bottom padding, so a question that wraps to more
        // lines makes a taller row.
        setMeasuredDimension(getDp(343), question.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        option.layout(getDp(24), verticalCenterTop(option), false)
        // The divider sits 25dp past the option letter's right edge, and its vertical position is
        // taken from the option rather than from the row.
        line.layout(option.right + getDp(25), line.inControlsVerticalCenter(option), false)
        // The question starts right at the divider's edge, and its own 20dp left padding makes the
        // visible gap.
        question.layout(line.right, verticalCenterTop(question), false)
    }

}
