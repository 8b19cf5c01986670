/*
 * Shows one sentence-analysis question: the sentence, a prompt, a non-scrolling list of options,
 * and a row comparing the user's answer with the correct one. setData pushes the options into the
 * adapter and the strings into the text views. Measuring adds the child heights to fixed spacing.
 * Layout stacks the children top-down, each positioned from the bounds of the one placed before
 * it, so the order of the layout calls matters.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.AnalysisQuestionBean
import com.alvenia.toefl.ui.adpater.AnalysisQuestionAdapter
import com.alvenia.toefl.ui.view.CustomLayout

class AnalysisQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(getColor(R.color.white))
    }

    val sentence = TextView(context).apply {
        text =
            "In order to understand ancient Egyptian art, it is vital to know as much as possible of the elite Egyptians' view of the world and the functions and contexts of the art produced for them."
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        setLineSpacing(14f, 1.2F)
    }.also { addView(it, getDp(343), -2) }
    val question = TextView(context).apply {
        text = "下面那个是句子的主干？"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setLineSpacing(14f, 1.2F)
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, getDp(343), -2) }
    /**
     * isInEditMode is true only in the layout editor's preview, so the sample items appear there;
     * at runtime the list stays empty until setData is called.
     */
    private val adapter = AnalysisQuestionAdapter().apply {
        if (isInEditMode) {
            val list = arrayListOf<AnalysisQuestionBean>()
            list.add(AnalysisQuestionBean("These should only be given if specially needed."))
            list.add(
                AnalysisQuestionBean(
                    "neglecting to have enough staff during busy periods.",
                    AnalysisQuestionAdapter.ItemColor.GREEN
                )
            )
            list.add(
                AnalysisQuestionBean(
                    "The amout given at one time should be limited The amout given at one time.",
                    AnalysisQuestionAdapter.ItemColor.RED
                )
            )
            setData(list)
        }
    }
    val recyclerView = RecyclerView(context).apply {
        this.adapter = this@AnalysisQuestionView.adapter
        // Vertical scrolling is disabled, so the list never scrolls on its own and the outer
        // layout reserves its measured height.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, the first included, gets 8 of space above it.
                outRect.top = getDp(8)
            }
        })
    }.also { addView(it, -2, -2) }
    val trueAnswer = TextView(context).apply {
        text = "B"
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, -2, -2) }
    val userAnswer = TextView(context).apply {
        text = "A"
        textSize = 14f
        setTextColor(getColor(R.color.c_11152A))
    }.also { addView(it, -2, -2) }
    val trueAnswerText = TextView(context).apply {
        text = "正确答案"
        textSize = 14f
        setTextColor(getColor(R.color.text_gray))
    }.also { addView(it, -2, -2) }
    val userAnswerText = TextView(context).apply {
        text = "你的答案"
        textSize = 14f
        setTextColor(getColor(R.color.text_gray))
    }.also { addView(it, -2, -2) }

    /**
     * The list goes straight to the adapter, the question is parsed as HTML so inline markup shows
     * as styled text, and an empty userAnswer is replaced by a placeholder.
     */
    fun setData(
        list: ArrayList<AnalysisQuestionBean>,
        sentence: String,
        question: String,
        trueAnswer: String,
        userAnswer: String
    ) {
        adapter.setData(list)
        this.sentence.text = sentence
        // FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks.
        this.question.text =
            Html.fromHtml(question, Html.FROM_HTML_MODE_COMPACT)
        this.trueAnswer.text = trueAnswer
        if (userAnswer.isNotEmpty()) {
            this.userAnswer.text = userAnswer
        } else {
            this.userAnswer.text = "未作答"
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Of the fixed 124, 70 matches the layout gaps (12 + 24 + 4 + 30), which leaves 54 for the
        // answer row and the space below it, since the answer row's height is not measured here.
        setMeasuredDimension(
            widthMeasureSpec,
            question.getMeasuredHeightWithMargins() + recyclerView.measuredHeight + getDp(124) + sentence.measuredHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(sentence, horizontalCenterX(sentence), getDp(12))
        layout(question, horizontalCenterX(question), sentence.bottom + getDp(24))
        layout(recyclerView, horizontalCenterX(recyclerView), question.bottom + getDp(4))
        // The answer row lines up with the list's left edge, 30 below it.
        layout(userAnswerText, recyclerView.left, recyclerView.bottom + getDp(30))
        layout(userAnswer, userAnswerText.right + getDp(5), inControlsVerticalCenter(
            userAnswer, userAnswerText
        )
        )
        // Because this starts 50 after userAnswer, a longer user answer or the placeholder pushes
        // the correct-answer pair to the right.
        layout(trueAnswerText, userAnswer.right + getDp(50), inControlsVerticalCenter(
            trueAnswerText, userAnswerText
        )
        )
        // All three answer views take userAnswerText as their vertical reference, which keeps the
        // row on one line.
        layout(trueAnswer, trueAnswerText.right + getDp(5), inControlsVerticalCenter(
            trueAnswer, userAnswerText
        )
        )
    }
}
