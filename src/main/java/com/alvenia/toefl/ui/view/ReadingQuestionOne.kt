/*
 * Builds a full-size reading-question screen: a scroll view holds a linear layout, which holds
 * MyScroll, which stacks the passage view, a "1/14" counter, a question card and a question-item
 * group. MyScroll reports an exact height built from its children's measured heights plus the
 * fixed gaps its onLayout uses, so the scroll view spans the whole stack. Layout reads measured
 * sizes and the edges of views placed earlier, so measuring must come first.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.OriginalTextView
import com.alvenia.toefl.ui.customizeView.QuestionCard
import com.alvenia.toefl.ui.customizeView.QuestionItemGroup

class ReadingQuestionOne @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val scrollView = NestedScrollView(context)
    val linearLayout = LinearLayout(context)
    val myScroll = MyScroll(context)

    init {
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Nesting runs this layout → scrollView → linearLayout → myScroll, and only myScroll holds
        // content.
        addView(scrollView, MATCH_PARENT, MATCH_PARENT)
        scrollView.addView(linearLayout, MATCH_PARENT, WRAP_CONTENT)
        linearLayout.addView(myScroll, MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        scrollView.layout(0, 0)
    }

    class MyScroll @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {
        val original = OriginalTextView(context)
        val number = TextView(context).apply {
            text = "1/14"
            textSize = 12f
            setTextColor(getColor(R.color.main_home_text_color))
        }
        val questionCard = QuestionCard(context)
        val questionItemGroup = QuestionItemGroup(context)

        init {
            addView(original, MATCH_PARENT, WRAP_CONTENT)
            addView(number, WRAP_CONTENT, WRAP_CONTENT)
            addView(questionCard, WRAP_CONTENT, WRAP_CONTENT)
            addView(
                questionItemGroup, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    setMargins(0, 0, 0, getDp(60))
                })
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The 52dp is the sum of the offsets onLayout uses: 8 above original, 14 above
            // questionCard and 30 above questionItemGroup. The 60dp matches questionItemGroup's
            // bottom margin. number is left out because it sits inside original's vertical span.
            val measuredHeight =  original.measuredHeight +
                    questionCard.measuredHeight + questionItemGroup.measuredHeight +
                    getDp(52) + getDp(60)
            // Height is forced EXACTLY to this sum whatever the parent offers, replacing what
            // super.onMeasure set.
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getMode(widthMeasureSpec)
                ),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            original.layout(horizontalCenterX(original), getDp(8))
            // The top passed is original's bottom minus number's height, so the counter ends level
            // with original's bottom edge at a 26dp left inset.
            number.layout(getDp(26), original.bottom - number.measuredHeight)
            // questionCard and then questionItemGroup are each placed below the bottom of the view
            // laid out just before them, so this order must be kept.
            questionCard.layout(horizontalCenterX(questionCard), original.bottom + getDp(14))
            questionItemGroup.layout(
                horizontalCenterX(questionItemGroup),
                questionCard.bottom + getDp(30)
            )
        }
    }
}
