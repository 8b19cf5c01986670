/*
 * Draws one answer row with a fixed 343dp width: a bold option letter, a 1dp by 16dp divider and a
 * 243dp-wide padded question text, placed left to right and each centred vertically. The row's
 * height comes from the measured question text, so its padding and wrapped lines decide it.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class MQuestionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    init {
        background = getDrawable(R.drawable.question_view_item)
    }

    val option = TextView(context).apply {
        text = "A"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val line = View(context).apply {

        setBackgroundColor(getColor(R.color.c_CCCDD6))
        addView(this, getDp(1), getDp(16))
    }
    val question = TextView(context).apply {
        text = "These should only be given if specially needed."
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        setLineSpacing(getDp(2).toFloat(), 1f)
        textSize = 14f
        maxWidth = getDp(243)
        setPadding(getDp(20), getDp(18), getDp(20), getDp(18))
        setTextColor(getColor(R.color.black))
        addView(this, getDp(243), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's specs; the letter and divider do not add to the height, which is
        // the question text alone.
        setMeasuredDimension(getDp(343), question.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(option, getDp(24), verticalCenterTop(option))
        // The divider sits 24dp right of the letter and is centred on the letter's vertical
        // position; the question starts right at the divider, with its own 20dp padding as the
        // gap.
        layout(line, option.right + getDp(24), inControlsVerticalCenter(line, option))
        layout(question, line.right, verticalCenterTop(question))
    }
}
