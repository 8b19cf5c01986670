/*
 * Builds a white card with a title and a grid of numbered answer cells, five per row. setItem sets
 * the title and adds AnswerCardItem cells in horizontal rows inside the vertical linear container.
 * getItem then finds a cell by its zero-based index with the same five-per-row arithmetic, so
 * setItem must run first. The card has a fixed width, and its height comes from the title plus the
 * rows.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEachIndexed
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.ui.view.CustomLayout
import java.util.ArrayList

class AnswerCard(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {
    val cardName = TextView(context).apply {
        text = "Listening C1"
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
        addView(this,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val linear = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        this@AnswerCard.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    /**
     * Row index at which the next row must start. setItem compares it with index / 5 and only ever
     * increases it.
     */
    var linerCount = 1
    init {
        background = getDrawable(R.drawable.bg_comm_white)
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width ignores the parent's specs; height is the title plus all rows plus 50dp.
        val height = cardName.measuredHeight + linear.measuredHeight + getDp(50)
        setMeasuredDimension(getDp(355), height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(cardName,getDp(16),getDp(16),false)
        layout(linear,getDp(16),cardName.bottom,false)
    }
    fun setItem(
        answer: String,
        itemList: ArrayList<SaveAnswerBean>
    ){
        cardName.text = answer
        var layout =  LinearLayout(context).apply {
            layoutParams =  CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0,getDp(20),0,0)
            }
        }
        itemList.forEachIndexed { index, saveAnswerBean ->
            var view = layout
            // A new row starts each time the index reaches the next multiple of five. With 12
            // items, index 5 and index 10 each close the current row, giving rows of 5, 5 and 2.
            if (index / 5 == linerCount){
                linerCount++
                linear.addView(layout)
                 layout =  LinearLayout(context).apply {
                    layoutParams =  CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0,getDp(20),0,0)
                    }
                }
                view = layout
            }
            view.addView(AnswerCardItem(context).apply {
                text =  saveAnswerBean.itemPostion.toString()
                // Assigning false runs the setter, which gives the cell its gray unanswered
                // background.
                this.isAnswer = false
                layoutParams = LinearLayout.LayoutParams(getDp(46), getDp(46)).apply {
                    setMargins(0,0,getDp(24),0)
                }
            })
        }
        // The last row, which may be partial, is only added here, after the loop.
        linear.addView(layout)
    }
    /**
     * 获取即将填入答案的View
     */
    fun getItem(id:Int): AnswerCardItem?{
        var answerCardItem :AnswerCardItem ?= null
        // Row is id / 5 and column is id % 5, so id 7 maps to row 1, column 2. Ids past the filled
        // cells return null.
        val line = id/5
        linear.forEachIndexed { index, view ->
            if (line == index){
                view as ViewGroup
                view.forEachIndexed { index, view ->
                    if (index == id % 5){
                        answerCardItem = view as AnswerCardItem
                        // This labeled return only ends the current lambda call, so it acts as
                        // continue; only one column can match anyway.
                        return@forEachIndexed
                    }
                }
            }
        }
        return answerCardItem
    }
}
