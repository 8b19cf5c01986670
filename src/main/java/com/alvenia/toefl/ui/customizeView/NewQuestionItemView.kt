/*
 * Lays out one answer row: a bold option letter, a 1dp by 16dp divider, the question text and a
 * 20dp result mark near the right edge, all over a question_view_item background. The row is 343dp
 * wide and exactly as tall as the question text, so longer text makes the whole row taller.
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

class NewQuestionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {


    val option = TextView(context).apply {
        text = "A"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        addView(this, -2, -2)
    }

    val line = View(context).apply {
        setBackgroundColor(getColor(R.color.c_CCCDD6))
        addView(this, getDp(1), getDp(16))
    }
    val question = TextView(context).apply {
        text = "These should only be given if specially needed."
        setLineSpacing(getDp(2).toFloat(), 1f)
        textSize = 16f
        // The 18dp top and bottom padding counts toward the row height, because onMeasure takes
        // the height from this text view.
        setPadding(getDp(20), getDp(18), getDp(20), getDp(18))
        setTextColor(getColor(R.color.text_gray))
        addView(this, getDp(283), -2)
    }
    /** The right or wrong mark shown once the option is answered. */
    val img = ImageView(context).apply {
        visibility = INVISIBLE
        addView(this, getDp(20), getDp(20))
    }

    init {
        // This runs after the child initializers above, because Kotlin runs property initializers
        // and init blocks in declaration order.
        background = getDrawable(R.drawable.question_view_item)
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(343), question.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(option, getDp(24), verticalCenterTop(option))
        layout(line, option.right + getDp(25), inControlsVerticalCenter(line, option))
        layout(question, line.right, verticalCenterTop(question))
        // The mark's left edge is at 343 - 36 = 307dp, so the 20dp mark ends at 327dp and leaves
        // 16dp to the right edge.
        layout(img, getDp(343) - getDp(36), verticalCenterTop(img))
    }
}
