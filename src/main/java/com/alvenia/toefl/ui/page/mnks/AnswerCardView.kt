/*
 * Shows a full-screen answer card: a back icon, a centred heading, and below them a RecyclerView
 * grid driven by a private AnswerCardAdapter. setData and setAnswerClickListener only forward to
 * that adapter, so callers never touch it directly. The grid has 5 columns, and each item's width
 * comes from the adapter's getSpan, so headings take a full row and question cells take one column
 * each. In the layout editor it fills itself with sample rows so the design can be previewed.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AnswerCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, getDp(24), getDp(24))
    }

    val title = TextView(context).apply {
        text = "答题卡"
        textSize = 16F
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        addView(this, -2, -2)
    }

    /**
     * Declared before recyclerView because that property's initializer reads myAdapter. Property
     * initializers run in order, so moving this line below would leave it null there.
     */
    private val myAdapter = AnswerCardAdapter()

    val recyclerView = RecyclerView(context).apply {
        adapter = myAdapter
        // The 5 columns match the span of 5 that getSpan returns for a TITLE, which is what makes
        // a heading fill its row.
        layoutManager = GridLayoutManager(context, 5).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = myAdapter.getSpan(position)
            }
        }
        // Sample data for the layout preview only. It is one heading, six cells, a second heading
        // and one more cell.
        if (isInEditMode) {
            myAdapter.setData(ArrayList<AnswerCardAdapter.Bean>().apply {
                add(AnswerCardAdapter.Bean(
                    1, AnswerCardAdapter.Type.TITLE, title = "单选题"
                ))
                add(AnswerCardAdapter.Bean(
                    1, AnswerCardAdapter.Type.VIEW
                ))
                add(AnswerCardAdapter.Bean(
                    2, AnswerCardAdapter.Type.VIEW
                ))
                add(AnswerCardAdapter.Bean(
                    3, AnswerCardAdapter.Type.VIEW
                ))
                add(AnswerCardAdapter.Bean(
                    4, AnswerCardAdapter.Type.VIEW
                ))
                add(AnswerCardAdapter.Bean(
                    5, AnswerCardAdapter.Type.VIEW
                ))
                add(AnswerCardAdapter.Bean(
                    6, AnswerCardAdapter.Type.VIEW
                ))
                add(AnswerCardAdapter.Bean(
                    7, AnswerCardAdapter.Type.TITLE, title = "多选题"
                ))
                add(AnswerCardAdapter.Bean(
                    7, AnswerCardAdapter.Type.VIEW
                ))
            })
        }
        // Added with -1, -1, meaning match-parent in both directions.
        this@AnswerCardView.addView(this, -1, -1)
    }

    init {
        setBackgroundColor(getColor(R.color.white))
    }

    fun setData(list: List<AnswerCardAdapter.Bean>) {
        myAdapter.setData(list)
    }

    fun setAnswerClickListener(onClickListener: AnswerCardAdapter.OnAnswerClick) {
        myAdapter.setAnswerClickListener(onClickListener)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The back icon sits 16dp from the left edge and 10dp below the status bar height.
        layout(back, getDp(16), statusBarHeight + getDp(10))
        layout(title, horizontalCenterX(title), inControlsVerticalCenter(title, back))
        // The grid starts 30dp from the left and 18dp below the back icon, and runs to the right
        // and bottom bounds passed into onLayout.
        recyclerView.layout(getDp(30), back.bottom + getDp(18), r, b)
    }

}
