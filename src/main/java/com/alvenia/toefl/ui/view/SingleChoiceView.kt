/*
 * Lays out a sentence, a bold question and a RecyclerView of options in a CustomLayout, each 343dp
 * wide. Options arrive through setData and go straight to a SingleQuestionAdapter, which also
 * holds the choice that answer reads back. The list does not scroll vertically itself. Its height
 * comes from wrap_content measuring, and this view's height is the three children plus fixed gaps,
 * so the gaps in onMeasure and onLayout must change together.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.SingleQuestionBean
import com.alvenia.toefl.ui.adpater.SingleQuestionAdapter

/**
 * The sentence, its question and a single-choice option list of the long-sentence practice.
 */
class SingleChoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    /**
     * One adapter serves the whole lifetime of the view. setData and answer both go through it, so
     * the answer always refers to the options currently shown.
     */
    private val adapter = SingleQuestionAdapter()

    val sentence = TextView(context).apply {
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
        setLineSpacing(4.dp.toFloat(), 1f)
        addView(this, 343.dp, wrapContent)
    }

    val question = TextView(context).apply {
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_gray))
        addView(this, 343.dp, wrapContent)
    }

    val recyclerView = RecyclerView(context).apply {
        adapter = this@SingleChoiceView.adapter
        layoutManager = object : LinearLayoutManager(context) {
            // Vertical scrolling is switched off on the list's own layout manager, so the option
            // list itself never scrolls.
            override fun canScrollVertically(): Boolean = false
        }
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every option, the first included, gets 12dp of space above it.
                outRect.top = 12.dp
            }
        })
        this@SingleChoiceView.addView(this, 343.dp, wrapContent)
    }

    /** The chosen letter and "1" or "0" for right or wrong; ("", "") when nothing is chosen. */
    val answer: Pair<String, String> get() = adapter.getAnswer()

    fun setData(list: ArrayList<SingleQuestionBean>) {
        adapter.setData(list)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured height is the sum of the children's heights plus 52dp of gaps: 12dp above
        // the sentence, 20dp after it and 20dp after the question. For example, a sentence of
        // 80dp, a question of 20dp and a list of 260dp give 412dp.
        setMeasuredDimension(
            measuredWidth,
            sentence.measuredHeight + question.measuredHeight + recyclerView.measuredHeight + 52.dp
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each child is placed from the previous child's bottom, using the same 12dp and 20dp gaps
        // that onMeasure adds up.
        sentence.layout(horizontalCenterX(sentence), 12.dp)
        question.layout(horizontalCenterX(question), sentence.bottom + 20.dp)
        recyclerView.layout(horizontalCenterX(recyclerView), question.bottom + 20.dp)
    }
}
