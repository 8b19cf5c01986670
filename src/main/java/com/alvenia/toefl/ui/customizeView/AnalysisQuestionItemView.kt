/*
 * Draws one answer-option row: a letter, a short vertical divider and the option text, over a
 * drawable background. The row is 343 wide and exactly as tall as the option text, padding
 * included. The letter and divider are then placed vertically within that height, so the text's 18
 * top and bottom padding sets the row's spacing.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AnalysisQuestionItemView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the background is
     * set before any child is added.
     */
    init {
        background = getDrawable(R.drawable.question_view_item)
    }

    val option = TextView(context).apply {
        text = "A"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, -2, -2) }
    val line = View(context).apply {
        setBackgroundColor(getColor(R.color.c_CCCDD6))
    }.also { addView(it, getDp(1), getDp(16)) }
    val question = TextView(context).apply {
        text = "These should only be given if specially needed."
        setLineSpacing(getDp(2).toFloat(), 1f)
        textSize = 14f
        // The 20 left padding is the only gap between the divider and the text, because the text
        // is placed flush against the divider.
        setPadding(getDp(20), getDp(18), getDp(15), getDp(18))
        setTextColor(getColor(R.color.text_gray))
    }.also { addView(it, getDp(230), -2) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the option text sets the height, so a letter taller than the text would not enlarge
        // the row.
        setMeasuredDimension(
            getDp(343),
            question.measuredHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(option, getDp(24), verticalCenterTop(option))
        // The divider comes 25 after the letter and is aligned vertically against the letter.
        layout(line, option.right + getDp(25), inControlsVerticalCenter(line, option))
        // The text starts exactly at the divider's right edge; its padding supplies the visual
        // gap.
        layout(question, line.right, verticalCenterTop(question))
    }

}
