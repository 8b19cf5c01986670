/*
 * Builds a fixed-width answer row in code from three children: a bold option label, a short
 * vertical divider and a wrapped question text. The question text sets the row's height. The label
 * is centred vertically in the row, and the divider is centred on the label.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AQuestionItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	CustomLayout(context, attrs, defStyleAttr) {

	init {
		// The init block comes before the property initialisers, so the background is set before
		// any child is added.
		background = getDrawable(R.drawable.question_view_item)
	}

	/**
	 * Each child is added in its own initialiser, so the declaration order of these properties is
	 * the child order.
	 */
	val option: TextView = TextView(context).also {
		it.text = "A"
		it.textSize = 16f
		it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		it.setTextColor(getColor(R.color.text_black))
		addView(it, -2, -2)
	}

	val line: View = View(context).also {
		it.setBackgroundColor(getColor(R.color.c_CCCDD6))
		addView(it, getDp(1), getDp(16))
	}

	val question: TextView = TextView(context).also {
		it.text = "These should only be given if specially needed."
		it.setLineSpacing(getDp(2).toFloat(), 1f)
		it.textSize = 14f
		it.setPadding(getDp(24), getDp(18), getDp(24), getDp(24))
		it.setTextColor(getColor(R.color.text_gray))
		addView(it, getDp(243), LayoutParams.WRAP_CONTENT)
	}

	override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		forEachAutoMeasure(this)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// The width is fixed at 343 whatever the parent asks for, and the height is the question's
		// measured height, so the question's padding sets the row spacing.
		setMeasuredDimension(getDp(343), question.measuredHeight)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		val optionLeft = getDp(24)
		layout(option, optionLeft, verticalCenterTop(this, option))
		// The divider starts 24 to the right of the label's right edge and is centred on the
		// label, not on the row.
		layout(line, option.right + getDp(24), inControlsVerticalCenter(line, option))
		// The question starts exactly at the divider's right edge; its own 24 left padding makes
		// the visible gap.
		layout(question, line.right, verticalCenterTop(this, question))
	}
}
