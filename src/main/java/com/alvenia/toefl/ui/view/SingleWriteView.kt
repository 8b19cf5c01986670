/*
 * Stacks a white 88dp top bar, a back arrow and a bold title over a
 * WriteQuestionFragment.FragmentView that fills the rest of the view. forEachAutoMeasure measures
 * the bar's children first. The page is then measured to exactly the full width and the height
 * left under the bar. Layout puts the bar at the top, the arrow 16dp in and 56dp down, the title
 * lined up with the arrow, and the page directly under the bar.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.fragments.WriteQuestionFragment

/**
 * The independent-writing task screen: a bar with the back arrow and title over the question
 * page (question, my answers, model essay, answer button) that the integrated task shows as its
 * second tab.
 */
class SingleWriteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

    val topBg = View(context).apply {
        setBackgroundColor(getColor(R.color.white))
        addView(this, LayoutParams.MATCH_PARENT, 88.dp)
    }

    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, 20.dp, 20.dp)
    }

    val title = TextView(context).apply {
        text = "题目"
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    val fragment = WriteQuestionFragment.FragmentView(context).apply {
        this@SingleWriteView.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // The page gets exactly the height below the 88dp bar. coerceAtLeast(0) stops the spec
        // from going negative when the view is shorter than the bar: a 60dp view gives 0, not
        // −28dp.
        fragment.measure(measuredWidth.toExactlyMeasureSpec(), (measuredHeight - 88.dp).coerceAtLeast(0).toExactlyMeasureSpec())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        topBg.layout(horizontalCenterX(topBg), 0)
        back.layout(16.dp, 56.dp)
        title.layout(horizontalCenterX(title), title.inControlsVerticalCenter(back))
        // The page starts at topBg.bottom, which is the same 88dp subtracted in onMeasureChildren,
        // so the page ends at the view's bottom edge.
        fragment.layout(0, topBg.bottom)
    }
}
