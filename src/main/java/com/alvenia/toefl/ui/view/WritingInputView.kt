/*
 * Builds a writing screen in code: a top row with a back icon, a title and a submit button, then a
 * word-count label, a divider and a multi-line text field. Each child is created and added in its
 * field initializer. onMeasureChildren leaves all sizing to forEachAutoMeasure, and onLayout
 * places the children top to bottom at fixed dp offsets. setButtonClickable is the only method
 * that changes state after construction.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R

class WritingInputView @JvmOverloads constructor(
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

    /**
     * The button starts with the same gray background that setButtonClickable(false) applies.
     */
    val button = TextView(context).apply {
        background = getDrawable(R.drawable.button_bg_gray)
        text = "提交"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
    }.also { addView(it, 60.dp, 32.dp) }

    val count = TextView(context).apply {
        text = "Word count：0"
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val lineView = View(context).apply {
        setBackgroundColor(getColor(R.color.c_EAEAEA))
    }.also { addView(it, 343.dp, 1.dp) }

    val inputView = EditText(context).apply {
        hint = "请在这里输入你的作答吧～"
        textSize = 16f
        gravity = Gravity.TOP
        minHeight = 200.dp
        background = null
        // A null background drops the default EditText underline. Gravity.TOP with the 200dp
        // minimum height keeps typed text starting at the top of the box instead of its vertical
        // middle.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }.also { addView(it, 343.dp, ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * Keeps clickability and background in step. Call it after any setOnClickListener, because
     * attaching a listener makes the view clickable again.
     */
    fun setButtonClickable(clickable: Boolean) {
        button.isClickable = clickable
        if (clickable) {
            button.background = getDrawable(R.drawable.button_bg_home_color)
        } else {
            button.background = getDrawable(R.drawable.button_bg_gray)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(back, 16.dp, 56.dp)
        layout(title, horizontalCenterX(title), inControlsVerticalCenter(title, back))
        layout(button, 16.dp, inControlsVerticalCenter(button, back), fromRight = true)
        layout(count, 16.dp, 100.dp)
        // count must be laid out before this line, and lineView before inputView, because each
        // reads the previous child's bottom.
        layout(lineView, horizontalCenterX(lineView), count.bottom + 11.dp)
        layout(inputView, horizontalCenterX(inputView), lineView.bottom + 5.dp)
    }
}
