/*
 * Displays text in a non-editable TextView below the same top row and count/divider stack as the
 * editable writing screen. A share icon, hidden at first, takes the place of the submit button,
 * and a red chronometer sits on the count row. Children are created in field initializers, sized
 * by forEachAutoMeasure and placed in onLayout at fixed dp offsets.
 */
package com.alvenia.toefl.ui.view.jijing

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class WriteInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
    }.also { addView(it, 20.dp, 20.dp) }

    val title = TextView(context).apply {
        text = "Official 54 Task 1"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val share = ImageView(context).apply {
        // The icon starts GONE, so it shows only once a caller makes it visible. It is still
        // passed to layout on every pass.
        visibility = View.GONE
        setImageResource(R.mipmap.icon_wirting_share)
    }.also { addView(it, 24.dp, 24.dp) }

    val count = TextView(context).apply {
        text = "Word count：0"
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val lineView = View(context).apply {
        setBackgroundColor(getColor(R.color.c_EAEAEA))
    }.also { addView(it, 343.dp, 1.dp) }

    /**
     * This is a plain TextView, so the area cannot be typed into. The hint shows only while its
     * text is empty.
     */
    val inputView = TextView(context).apply {
        hint = "请在这里输入你的内容吧～"
        textSize = 16f
        gravity = Gravity.TOP
        minHeight = 200.dp
    }.also { addView(it, 343.dp, ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * Like the count label, it starts with a fixed string, which the chronometer replaces when it
     * updates its text.
     */
    val chronometer = Chronometer(context).apply {
        text = "00:00"
        setTextColor(Color.RED)
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(back, 16.dp, 56.dp)
        layout(title, horizontalCenterX(title), inControlsVerticalCenter(title, back))
        layout(share, 16.dp, inControlsVerticalCenter(share, title), fromRight = true)
        layout(count, 16.dp, 100.dp)
        layout(lineView, horizontalCenterX(lineView), count.bottom + 11.dp)
        layout(inputView, horizontalCenterX(inputView), lineView.bottom + 5.dp)
        // This runs after count is placed, because its y is derived from count. That keeps it on
        // the count row, 16dp from the right edge.
        layout(chronometer, 16.dp, inControlsVerticalCenter(chronometer, count), fromRight = true)
    }
}
