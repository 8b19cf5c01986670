/*
 * Draws one 44dp-high heading row: bold title text on the left, then a legend of two 10dp coloured
 * squares, each followed by a label. All child views are created and added in property
 * initializers, in declaration order. onMeasure takes the full width from the parent's spec and
 * sets a fixed height. onLayout chains the legend items left to right, and hideBlock shows or
 * removes the whole legend at once.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class AnswerCardTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val title = TextView(context).apply {
        // Default text only; AnswerCardAdapter overwrites it with the Bean's title on each bind.
        text = "单选题"
        textSize = 14F
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(context.getColor(R.color.black))
        addView(this, -2, -2)
    }

    val block2 = View(context).apply {
        background = getDrawable(R.drawable.block_home_3)
        addView(this, getDp(10), getDp(10))
    }

    val text2 = TextView(context).apply {
        text = "已作答"
        textSize = 12F
        setTextColor(getColor(R.color.text_gray))
        addView(this, -2, -2)
    }

    val block3 = View(context).apply {
        background = getDrawable(R.drawable.block_white_3)
        addView(this, getDp(10), getDp(10))
    }

    val text3 = TextView(context).apply {
        text = "未作答"
        textSize = 12F
        setTextColor(getColor(R.color.text_gray))
        addView(this, -2, -2)
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * The height stays 44dp whatever the children measure. The width is the spec's size, whatever
     * its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), getDp(44))
    }

    /**
     * Each legend item's x comes from the right edge of the item before it, so these calls must
     * keep this order. For example, text2 can only read block2.right after block2 has been placed.
     * With block2 at 149dp and 10dp wide, text2 starts at 167dp.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(title, 0, verticalCenterTop(title))
        layout(block2, getDp(149), verticalCenterTop(block2), true)
        layout(text2, block2.right + getDp(8), verticalCenterTop(text2))
        layout(block3, text2.right + getDp(20), verticalCenterTop(block3))
        layout(text3, block3.right + getDp(8), verticalCenterTop(text3))
    }

    /**
     * true makes all four legend views visible; false sets them to GONE.
     */
    fun hideBlock(block: Boolean) {

        block2.visibility = if (block) View.VISIBLE else View.GONE
        block3.visibility = if (block) View.VISIBLE else View.GONE
        text2.visibility = if (block) View.VISIBLE else View.GONE
        text3.visibility = if (block) View.VISIBLE else View.GONE

    }

}
