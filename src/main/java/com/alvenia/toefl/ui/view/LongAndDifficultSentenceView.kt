/*
 * Shows a single practice question: a back icon and a title across the top, a NestedScrollView
 * holding a SingleChoiceView, and a submit button drawn over the bottom of the scroll area.
 * bindData pushes the sentence, the question text and the options into the SingleChoiceView. Click
 * handling is left to outside code.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.SingleQuestionBean
import java.util.ArrayList

class LongAndDifficultSentenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(getColor(R.color.white))
    }

    val back = ImageView(context).apply { setImageResource(R.mipmap.icon_nva_back) }
    val title = TextView(context).apply {
        text = "Step1-练习例题"
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
    }

    val scrollView = NestedScrollView(context)
    val question = SingleChoiceView(context)

    val commit = TextView(context).apply {
        setBackground(getDrawable(R.drawable.button_bg_home_color_round_50))
        this@apply.text = "提交答案"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
        visibility = View.VISIBLE
    }

    /**
     * This init must come after the property declarations, because Kotlin runs initializers in
     * textual order. commit is added last, so it draws over the scroll view.
     */
    init {
        addView(back, 18.dp, 18.dp)
        addView(title, wrapContent, wrapContent)

        addView(scrollView, matchParent, wrapContent)
        // The 90dp bottom margin adds blank space at the end of the scroll content. This lets the
        // last lines be scrolled out from under the 44dp-high commit button.
        scrollView.addView(question, CustomLayout.LayoutParams(matchParent, wrapContent).apply {
            setMargins(0, 0, 0, 90.dp)
        })


        addView(commit, CustomLayout.LayoutParams(212.dp, 44.dp))


    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(16.dp, 10.dp + statusBarHeight)
        title.layout(horizontalCenterX(title), inControlsVerticalCenter(title, back))
        // The scroll view runs from 22dp below the title down to the bottom edge, so it also
        // covers the commit button's area.
        scrollView.layout(0, title.bottom + 22.dp, r, b)

        commit.layout(horizontalCenterX(commit), fromBottom(commit, 40.dp))
    }

    /**
     * The parameter named question shadows the property of the same name. this.question is needed
     * to reach the SingleChoiceView instead of the String.
     */
    fun bindData(content: String, question: String, options: ArrayList<SingleQuestionBean>) {
        this.question.sentence.text = content
        this.question.question.text = question
        this.question.setData(options)

    }
}
