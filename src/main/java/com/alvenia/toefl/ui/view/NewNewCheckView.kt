/*
 * A fixed-size card that asks the user's current status, with five tappable chips in two rows
 * under a centred title. A tap calls select with a code. select repaints every chip as unselected,
 * highlights the chip at that code, and posts the code plus one to isSelect.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.R

class NewNewCheckView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundResource(R.drawable.new_new_bg1)
    }

    val text1 = TextView(context).apply {
        text = "🧐你现在的身份是？"
        textSize = 15f
        this.typeface = resources.getFont(R.font.misans_heavy)
        // Here -2 is WRAP_CONTENT for both dimensions, so each child sizes itself to its text.
        addView(this, -2, -2)
    }
    val cText1 = TextView(context).apply {
        textSize = 13f
        setPadding(getDp(10), getDp(7), getDp(10), getDp(7))
        text = "职场人士"
        setOnClickListener {
            // Codes don't follow screen order: this chip is 0, 本科生 1, 高中生 2, 初中及以下 3 and 研究生 4,
            // matching how select fills its list.
            select(0)
        }
        setBackgroundResource(R.drawable.new_new_bg3)
        addView(this, -2, -2)
    }
    val cText2 = TextView(context).apply {
        textSize = 13f
        setPadding(getDp(10), getDp(7), getDp(10), getDp(7))
        text = "研究生"
        setOnClickListener {
            select(4)
        }
        setBackgroundResource(R.drawable.new_new_bg3)
        addView(this, -2, -2)
    }
    val cText3 = TextView(context).apply {
        textSize = 13f
        setPadding(getDp(10), getDp(7), getDp(10), getDp(7))
        text = "本科生"
        setOnClickListener {
            select(1)
        }
        setBackgroundResource(R.drawable.new_new_bg3)
        addView(this, -2, -2)
    }
    val cText4 = TextView(context).apply {
        textSize = 13f
        setPadding(getDp(10), getDp(7), getDp(10), getDp(7))
        text = "高中生"
        setOnClickListener {
            select(2)
        }
        setBackgroundResource(R.drawable.new_new_bg3)
        addView(this, -2, -2)
    }
    val cText5 = TextView(context).apply {
        textSize = 13f
        setPadding(getDp(10), getDp(7), getDp(10), getDp(7))
        text = "初中及以下"
        setOnClickListener {
            select(3)
        }
        setBackgroundResource(R.drawable.new_new_bg3)
        addView(this, -2, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
        // The card's size is fixed at 268 by 158 dp, whatever measure specs come in.
        setMeasuredDimension(getDp(268), getDp(158))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(text1, horizontalCenterX(this, text1), getDp(16))
        // The first row places cText1, cText2 and cText3 with 14dp gaps, and the second row starts
        // under cText1 with cText4 and cText5.
        layout(cText1, getDp(24), text1.bottom + getDp(24))
        layout(cText2, cText1.right + getDp(14), cText1.top)
        layout(cText3, cText2.right + getDp(14), cText1.top)
        layout(cText4, cText1.left, cText1.bottom + getDp(16))
        layout(cText5, cText4.right + getDp(14), cText4.top)
    }

    // Options in selection-index order, filled on first select
    val list = ArrayList<TextView>()

    var currentSelect = -1

    fun select(position: Int) {
        currentSelect = position
        // For example, tapping 研究生 calls select(4); list[4] is cText2, so that chip is highlighted
        // and isSelect receives 5.
        if (list.isEmpty()) {
            list.add(cText1)
            list.add(cText3)
            list.add(cText4)
            list.add(cText5)
            list.add(cText2)
        }
        list.forEachIndexed { index, textView ->
            textView.setBackgroundResource(R.drawable.new_new_bg3)
            textView.setTextColor(getColor(R.color.black))
            if (position == index) {
                textView.setBackgroundResource(R.drawable.new_new_bg2)
                textView.setTextColor(getColor(R.color.white))
            }
        }
        // Observers receive values from 1 to 5, and until the first tap no value is set.
        isSelect.postValue(position + 1)
    }

    val isSelect = MutableLiveData<Int>()
}
