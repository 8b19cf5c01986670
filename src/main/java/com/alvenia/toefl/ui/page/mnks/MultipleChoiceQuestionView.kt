/*
 * Stacks a bold question TextView above a non-scrolling RecyclerView of options backed by
 * MultipleChoiceQuestionAdapter. setData hands the options and an optional completion listener to
 * the adapter, and getAnswer forwards to the adapter's answer collection. onMeasure sizes the view
 * to fit both children plus fixed spacing. onLayout places the question 12dp from the top and the
 * list 8dp below it.
 */
package com.alvenia.toefl.ui.page.mnks

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class MultipleChoiceQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val question = TextView(context).apply {
        text = "11. What did the students learn about adding supplements to chicken feed?"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        setLineSpacing(14f, 1.2f)
        addView(this, getDp(343), WRAP_CONTENT)
    }

    private val adapter = MultipleChoiceQuestionAdapter().apply {
        // sample options for the layout preview
        if (isInEditMode) {
            val list = arrayListOf<MReadOption>()
            list.add(MReadOption("A", "These should only be given if specially needed.", false))
            list.add(MReadOption("B", "neglecting to have enough staff during busy periods.", false))
            list.add(MReadOption("C", "The given at one time should be limited The given at one time.", false))
            setData(list)
        }
    }
    val recyclerView = RecyclerView(context).apply {
        adapter = this@MultipleChoiceQuestionView.adapter
        // Vertical scrolling is turned off, so the list never scrolls on its own and the view
        // instead grows to the list's full measured height in onMeasure.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row gets 8dp above it, including the first one.
                outRect.top = getDp(8)
            }
        })
        this@MultipleChoiceQuestionView.addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    fun setData(
        list: ArrayList<MReadOption>,
        listCallBack: MultipleChoiceQuestionAdapter.CompleteListener? = null
    ) {
        adapter.setData(list)
        // The listener is replaced on each call, so passing null drops the previous one.
        adapter.completeListener = listCallBack
    }

    fun getAnswer(articleId: Int): Pair<List<AnswerBean>, Boolean> {
        return adapter.getAnswer(articleId)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is the question's height with margins, plus the list's height, plus 36dp. Of
        // those 36dp, 12 go to the top offset and 8 to the gap used in onLayout, leaving 16dp
        // below the list.
        setMeasuredDimension(
            widthMeasureSpec,
            question.getMeasuredHeightWithMargins() + recyclerView.measuredHeight + getDp(36)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        question.layout(horizontalCenterX(question), getDp(12))
        recyclerView.layout(horizontalCenterX(recyclerView), question.bottom + getDp(8))
    }
}
