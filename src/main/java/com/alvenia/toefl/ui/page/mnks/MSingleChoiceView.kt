/*
 * A hand-laid question card: a bold question TextView on top and a non-scrolling RecyclerView of
 * options beneath it, driven by MSingleQuestionAdapter. setData, getAnswer and setOnClick simply
 * forward to that adapter. onMeasure sizes the card from the measured children plus fixed padding.
 * onLayout then stacks the two views, each centred horizontally.
 */
package com.alvenia.toefl.ui.page.mnks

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

class MSingleChoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val question: TextView
    private val adapter: MSingleQuestionAdapter
    val recyclerView: RecyclerView

    init {


        setBackgroundColor(getColor(R.color.white))
        question = TextView(context).also {
            it.text = "1. The main purpose of paragraph 1 is to"
            it.textSize = 16f
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.setTextColor(getColor(R.color.text_black))
            it.setLineSpacing(14f, 1.2f)
            addView(it, 343.dp, -2)
        }
        adapter = MSingleQuestionAdapter()
        // Sample options fill the list only in the layout editor preview; at runtime, options
        // arrive through setData.
        if (isInEditMode) {
            val data = ArrayList<MReadOption>()

            data.add(
                MReadOption(
                    "A", "These should only be given if specially needed." ,
                 false
                )
            )
            data.add(
                MReadOption(
                    "B", "neglecting to have enough staff during busy periods." ,
                    false
                )
            )
            data.add(
                MReadOption(
                    "C", "The amout given at one time should be limited The amout given at one time." ,
                   false
                )
            )

            adapter.setData(data)
        }
        recyclerView = RecyclerView(context).also {
            it.adapter = adapter
            // Vertical scrolling is switched off so the option list takes its full height and the
            // enclosing scroll view does the scrolling.
            it.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Adds 12dp above every option row, the first one included.
                    outRect.top = 12.dp
                }
            })
            addView(it, -2, -2)
        }


    }

    fun setData(list: ArrayList<MReadOption>) {
        adapter.setData(list)
    }


    /**
     * Returns the selected option's letter paired with "1" or "0" for correctness, as computed by
     * the adapter.
     */
    fun getAnswer() = adapter.getAnswer()

    fun setOnClick(onClickListener: MSingleQuestionAdapter.OnClickListener) {
        adapter.setOnClick(onClickListener)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }


    /**
     * The height is the question's height with margins, plus the list's measured height, plus
     * 110dp. At density 1, a 60px question and a 300px list give 470px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            widthMeasureSpec,
            question.getMeasuredHeightWithMargins() + recyclerView.measuredHeight + 110.dp
        )
    }

    /**
     * The question sits 12dp below the top, and the list starts 20dp below the question's bottom
     * edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(question, horizontalCenterX(question), 12.dp)
        layout(recyclerView, horizontalCenterX(recyclerView), question.bottom + 20.dp)
    }


}
