/*
 * Draws a question card with an icon and a "Question" title on its first row, a single or multiple
 * choice tag at the top right, an optional hint beside the title, and the question text below. The
 * texts start as sample values on public views. isDouble switches the tag and the hint between
 * single and multiple choice. The card's height grows with the measured question text.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class QuestionCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CustomLayout(context, attrs, defStyle) {
    init {
        background = getDrawable(R.drawable.bg_comm_white_bounds)
    }

    val icon: ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.icon_speak_question)
        addView(this, getDp(20), getDp(20))
    }
    val title: TextView = TextView(context).apply {
        text = "Question"
        textSize = 16f
        setTextColor(getColor(R.color.main_home_text_color))
        addView(this, -2, -2)
    }

    val content: TextView =
        TextView(context).apply {
            textSize = 16f
            text = "The word “durable”in the passage is closest in meaning to"
            // Fixed at 323dp so long questions wrap, and the wrapped height feeds the card height
            // in onMeasure.
            addView(this, getDp(323), -2)
        }

    val choiceTag: TextView =
        TextView(context).apply {
            textSize = 12f
            text = "单"
            gravity = Gravity.CENTER
            background = getDrawable(R.drawable.question_tag)
            setTextColor(getColor(R.color.white))
            // Reads 单 for single choice and 多 for multiple; only isDouble changes it.
            addView(this, getDp(24), getDp(24))
        }

    val limit = TextView(context).apply {
        background = getDrawable(R.drawable.bg_green)
        text = "Click on 3  answers"
        setTextColor(getColor(R.color.main_home_text_color))
        textSize = 12f
        gravity = Gravity.CENTER
        addView(this, getDp(123), getDp(20))
        // Hidden until a multiple-choice call to isDouble shows it, and its text stays the fixed
        // sample.
        visibility = GONE
    }

    fun isDouble(isDouble: Boolean) {
        // Shorthand that always shows the hint when switching to multiple choice.
        isDouble(isDouble, true)
    }

    fun isDouble(isDouble: Boolean, showLimit: Boolean) {
        // The hint shows only for multiple choice with showLimit true, and single choice hides it
        // whatever showLimit is; for example, isDouble(true, false) gives 多 with no hint.
        if (isDouble) {
            if (showLimit) {
                limit.visibility = VISIBLE
            } else {
                limit.visibility = GONE
            }
            choiceTag.text = "多"
        } else {
            limit.visibility = GONE
            choiceTag.text = "单"
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 48dp covers the 16dp top margin, the 16dp gap between icon and content, and a 16dp
        // bottom margin. With a 44dp two-line question: 20 + 44 + 48 = 112dp.
        val height = content.measuredHeight + icon.measuredHeight + getDp(48)
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(getDp(355), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(icon,getDp(16), getDp(16))
        layout(choiceTag,getDp(16), 0, fromRight = true)
        // Order matters: title reads icon.right, limit reads title.right, and content reads
        // icon.bottom, so each of those must already be placed.
        layout(title, icon.right + getDp(4), inControlsVerticalCenter(title, icon))
        layout(limit,  title.right+getDp(12), inControlsVerticalCenter(limit, title))
        layout(content,  horizontalCenterX(this, content),  icon.bottom+getDp(16))
    }
}
