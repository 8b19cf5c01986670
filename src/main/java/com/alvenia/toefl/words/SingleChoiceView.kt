/*
 * A white CustomLayout that stacks a bold prompt TextView above a RecyclerView of TwordOption rows
 * backed by SingleQuestionAdapter. setData and setViewModel pass straight through to that adapter.
 * Measuring lets forEachAutoMeasure size both children and then sets the height to their sum plus
 * getDp(80). Layout places the prompt at (getDp(20), getDp(12)) and centres the list horizontally
 * getDp(8) below the prompt's bottom.
 */
package com.alvenia.toefl.words

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.words.bean.TwordOption

class SingleChoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    /**
     * A single adapter instance serves the editor preview data, setData and setViewModel.
     */
    private val adapter = SingleQuestionAdapter()
    val sentence: TextView
    val recyclerView: RecyclerView

    init {
        setBackgroundColor(getColor(R.color.white))
        sentence = TextView(context).apply {
            text = "选择单词对应的释义\uD83E\uDDD0"
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.text_gray))
        }
        addView(sentence, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Only in the layout editor preview: fills the adapter with three identical sample options
        // so the list draws with content.
        if (this.isInEditMode) {
            val list = arrayListOf<TwordOption>()
            list.add(
                TwordOption(
                    "adj.", "倾向一方的, 不平衡的", "", "lopsided", false
                )
            )
            list.add(
                TwordOption(
                    "adj.", "倾向一方的, 不平衡的", "", "lopsided", false
                )
            )
            list.add(
                TwordOption(
                    "adj.", "倾向一方的, 不平衡的", "", "lopsided", false
                )
            )

            adapter.setData(list)
        }

        recyclerView = RecyclerView(context).apply {
            this.adapter = this@SingleChoiceView.adapter
            // 列表高度由外层决定，自身不滚动
            this.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Every row, the first included, gets a getDp(12) top offset and no other
                    // offset.
                    outRect.top = getDp(12)
                }
            })
        }
        addView(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setData(list: List<TwordOption>) {
        adapter.setData(list)
    }

    fun setViewModel(viewModel: WordsViewModel) {
        adapter.setViewModel(viewModel)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Child sizes come from CustomLayout's forEachAutoMeasure; the incoming specs are not used
        // here.
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is the full spec size. Height adds the list and prompt heights to getDp(80); for
        // example, if getDp(80) is 160 px, the list is 300 px and the prompt is 40 px, the height
        // is 500 px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
            getDp(80) + recyclerView.measuredHeight + sentence.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        sentence.layout(getDp(20), getDp(12))
        // Uses the prompt's bottom, so the prompt must be laid out first, as the line above does.
        recyclerView.layout(horizontalCenterX(recyclerView),
            sentence.bottom + getDp(8))
    }
}
