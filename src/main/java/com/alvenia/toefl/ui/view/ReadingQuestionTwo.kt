/*
 * Builds the same scrollable page structure as ReadingQuestionThree, but its MyScroll stacks the
 * passage, a counter label, a question card and a QuestionItemGroup. The root holds a
 * NestedScrollView, which holds a LinearLayout, which holds MyScroll, whose measured height is the
 * sum of its children and fixed gaps. Sizing happens in onMeasureChildren, and placement by
 * coordinates happens in onLayout.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.OriginalTextView
import com.alvenia.toefl.ui.customizeView.QuestionCard
import com.alvenia.toefl.ui.customizeView.QuestionItemGroup

class ReadingQuestionTwo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val scrollView: NestedScrollView
    val linearLayout: LinearLayout
    val myScroll: MyScroll

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the outer levels fill the parent and the
        // inner ones wrap their content.
        layoutParams = LayoutParams(-1, -1)
        scrollView = NestedScrollView(context).apply {
            this@ReadingQuestionTwo.addView(this, -1, -1)
        }
        linearLayout = LinearLayout(context).apply {
            scrollView.addView(this, -2, -2)
        }
        myScroll = MyScroll(context).apply {
            linearLayout.addView(this, -2, -2)
        }
    }

    class MyScroll @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : CustomLayout(context, attrs, defStyleAttr) {

        val original: OriginalTextView
        val number: TextView
        val questionCard: QuestionCard
        val questionItemGroup: QuestionItemGroup

        init {
            original = OriginalTextView(context).apply {
                this@MyScroll.addView(this, -2, -2)
            }
            // addView here resolves to MyScroll, since TextView has none; the counter text is
            // fixed at 1/14 in this class.
            number = TextView(context).apply {
                text = "1/14"
                textSize = 12f
                setTextColor(getColor(R.color.main_home_text_color))
                addView(this, -2, -2)
            }
            questionCard = QuestionCard(context).apply {
                this@MyScroll.addView(this, -2, -2)
            }
            // The onLayout here does not use this bottom margin; onMeasure adds the same 60dp to
            // the height itself.
            questionItemGroup = QuestionItemGroup(context).apply {
                this@MyScroll.addView(this, LayoutParams(-2, -2).apply {
                    setMargins(0, 0, 0, getDp(60))
                })
            }
        }

        /**
         * original is measured twice; the later call, with MyScroll's specs, is the one that sets
         * its final size.
         */
        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
            original.measure(widthMeasureSpec,heightMeasureSpec)

        }
        /**
         * The 52dp is the onLayout gaps 8 + 14 + 30; with the 60dp margin, a 600px passage, a
         * 200px card and a 300px group at density 1 give 600 + 200 + 300 + 52 + 60 = 1212px.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Height is the stacked children plus the fixed spacing and bottom margin
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.makeMeasureSpec(
                    original.measuredHeight + questionCard.measuredHeight + questionItemGroup.measuredHeight + getDp(52) + getDp(60),
                    MeasureSpec.EXACTLY
                )
            )
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            original.layout(horizontalCenterX(original), getDp(8))
            number.layout(getDp(26), original.bottom - number.measuredHeight)
            questionCard.layout(horizontalCenterX(questionCard), original.bottom + getDp(14))
            // The group sits 30dp below the card, and the 52dp in onMeasure counts this gap, so
            // changing one gap needs the other value changed too.
            questionItemGroup.layout(horizontalCenterX(questionItemGroup),questionCard.bottom+ getDp(30))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * Only the scroll view is placed here; its content is positioned by the scroll view and
     * MyScroll.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        scrollView.layout(0, 0)
    }

}
