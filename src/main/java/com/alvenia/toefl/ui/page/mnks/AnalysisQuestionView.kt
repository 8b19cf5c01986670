/*
 * Builds, in code, the analysis card for one answered question: the question text, a non-scrolling
 * list of option rows fed through AnalysisQuestionAdapter, and a background panel holding the
 * correct answer and the user's answer with their labels. setData is the entry point; it hands the
 * options to the adapter and sets the texts and the green or red coloring of the user's answer.
 * onMeasure sums the children's heights into the card's own height, and onLayout stacks the
 * children top to bottom, so the list grows the card instead of scrolling inside it.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.mnks.bean.AAnalysisQuestionBean
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class AnalysisQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomLayout(context, attrs, defStyleAttr) {
    /**
     * Created once in init and attached to the RecyclerView; setData on this view forwards the
     * options to it.
     */
    private val adapter: AnalysisQuestionAdapter
    val question: TextView
    val recyclerView: RecyclerView
    val bgView: View
    val trueAnswer: TextView
    val userAnswer: TextView
    val trueAnswerText: TextView
    val userAnswerText: TextView
    init {
        setBackgroundColor(getColor(R.color.white))
        question = TextView(context).apply {
            text = "11. What did the students learn about adding supplements to chicken feed?"
            textSize = 16f
            setTextColor(getColor(R.color.text_black))
        }
        addView(question, getDp(343), ViewGroup.LayoutParams.WRAP_CONTENT)
        adapter = AnalysisQuestionAdapter().apply {
            // In the layout editor preview the adapter gets three sample rows, one for each
            // ItemColor, so every row style is visible.
            if (isInEditMode) {
                val options = arrayListOf<AAnalysisQuestionBean>()
                options.add(AAnalysisQuestionBean("A", "These should only be given if specially needed."))
                options.add(AAnalysisQuestionBean("B", "neglecting to have enough staff during busy periods.", itemColor = AnalysisQuestionAdapter.ItemColor.GREEN))
                options.add(AAnalysisQuestionBean("C", "The given at one time should be limited The given at one time.", itemColor = AnalysisQuestionAdapter.ItemColor.RED))
                setData(options)
            }
        }
        recyclerView = RecyclerView(context).apply {
            adapter = this@AnalysisQuestionView.adapter
            // The list is laid out at full height, so it never scrolls by itself
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Adds 8 dp above every row, the first included, so together with the 4 dp from
            // onLayout the first option sits 12 dp below the question.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.top = getDp(8)
                }
            })
        }
        addView(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bgView = View(context).apply {
            background = getDrawable(R.drawable.question_view_bg)
        }
        addView(bgView, getDp(343), getDp(70))
        trueAnswer = TextView(context).apply {
            text = "B"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.green))
        }
        addView(trueAnswer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        userAnswer = TextView(context).apply {
            text = "A"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setColor("#FF717B")
        }
        addView(userAnswer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        trueAnswerText = TextView(context).apply {
            text = "正确答案"
            textSize = 12f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.green))
        }
        addView(trueAnswerText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        userAnswerText = TextView(context).apply {
            text = "你的答案"
            textSize = 12f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setColor("#FF717B")
        }
        addView(userAnswerText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Example: trueAnswer "B" with userAnswer "B" colors the answer and its label #10CB7D, "A"
     * colors both #FF717B, and "" shows the unanswered text in #FF717B. "0" shows the same
     * unanswered text but is still compared with trueAnswer, so it turns #10CB7D only if
     * trueAnswer is also "0". trueAnswer is shown as given, and question is parsed as HTML.
     */
    fun setData(list: ArrayList<AAnalysisQuestionBean>, question: String, trueAnswer: String, userAnswer: String) {
        adapter.setData(list)
        this.question.text = Html.fromHtml(question, Html.FROM_HTML_MODE_COMPACT)
        this.trueAnswer.text = trueAnswer
        if (userAnswer.isEmpty()) {
            this.userAnswer.text = "未作答"
            this.userAnswer.setColor("#FF717B")
            userAnswerText.setColor("#FF717B")
        } else {
            if (userAnswer == "0") {
                this.userAnswer.text = "未作答"
            } else {
                this.userAnswer.text = userAnswer
            }
            if (trueAnswer == userAnswer) {
                this.userAnswer.setColor("#10CB7D")
                userAnswerText.setColor("#10CB7D")
            } else {
                this.userAnswer.setColor("#FF717B")
                userAnswerText.setColor("#FF717B")
            }
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The children's heights are read below, so super.onMeasure has to run first to measure
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is the spec size whatever its mode. Example: question 60 px, list 400 px,
        // bgView 140 px and getDp(44) + getDp(30) = 148 px give a card 748 px tall.
        val selfW = MeasureSpec.getSize(widthMeasureSpec)
        val selfH = question.getMeasuredHeightWithMargins() + recyclerView.measuredHeight + getDp(44) + bgView.measuredHeight + getDp(30)
        setMeasuredDimension(selfW, selfH)
    }

    /**
     * Order matters: each child's top is taken from the bottom or top of a child laid out before
     * it, so moving a line above the one it reads gives it stale coordinates. Each label is placed
     * with the same percentageCenter arguments as the answer above it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(question, horizontalCenterX(this, question), getDp(12))
        layout(recyclerView, horizontalCenterX(this, recyclerView), question.bottom + getDp(4))
        layout(bgView, horizontalCenterX(this, bgView), recyclerView.bottom + getDp(30))
        layout(trueAnswer, percentageCenter(trueAnswer, bgView, 2, 1), bgView.top + getDp(12))
        layout(userAnswer, percentageCenter(userAnswer, bgView, 2, 2), bgView.top + getDp(12))
        layout(trueAnswerText, percentageCenter(trueAnswerText, bgView, 2, 1), trueAnswer.bottom + getDp(8))
        layout(userAnswerText, percentageCenter(userAnswerText, bgView, 2, 2), userAnswer.bottom + getDp(8))
    }
}
