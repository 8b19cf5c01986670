/*
 * Lays out a writing editor: a header with a back icon, a title and a save button, then a
 * word-count line with a red chronometer, a divider and a growing EditText. Views are created once
 * in init, sized by forEachAutoMeasure and placed in onLayout, where later views take their y
 * position from views already laid out. setButtonClickable is the only method that changes state
 * after construction, switching the save button between active and greyed.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import java.util.Locale

class WritingInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val back: ImageView
    val title: TextView
    val button: TextView
    val count: TextView
    val lineView: View
    val inputView: EditText
    val chronometer: Chronometer

    init {
        back = ImageView(context).also {
            it.setImageResource(R.mipmap.icon_nva_back)
            addView(it, getDp(20), getDp(20))
        }
        title = TextView(context).also {
            it.text = "Official 54 Task 1"
            it.textSize = 16f
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.setTextColor(getColor(R.color.text_black))
            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        button = TextView(context).also {
            it.text = "保存"
            it.setTextColor(getColor(R.color.text_gray))
            it.textSize = 14f
            it.gravity = Gravity.CENTER

            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        count = TextView(context).also {
            // This is only the initial label, since nothing in this class updates the count as the
            // text changes.
            it.text = "Word count：0"
            it.textSize = 14f
            it.setTextColor(getColor(R.color.text_black))
            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        lineView = View(context).also {
            it.setBackgroundColor(getColor(R.color.c_EAEAEA))
            addView(it, getDp(343), getDp(1))
        }
        inputView = EditText(context).also {
            it.hint = "请在这里输入你的内容吧～"
            it.textSize = 16f
            // EditText centers its text vertically by default, and TOP keeps the first line at the
            // top of the 200dp minimum box.
            it.gravity = Gravity.TOP
            it.minHeight = getDp(200)
            // Clearing the background removes the default EditText underline, which leaves the
            // divider above as the only separator.
            it.background = null
            it.textLocale = Locale.ENGLISH
            addView(it, getDp(343), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        chronometer = Chronometer(context).also {
            // This placeholder is shown until the chronometer writes its own elapsed time.
            it.text = "00:00"
            it.setTextColor(Color.RED)
            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * A later setOnClickListener call makes the view clickable again and undoes a false value
     * here, so call this after attaching listeners.
     */
    fun setButtonClickable(isClick: Boolean) {
        button.isClickable = isClick
        button.setTextColor(if (isClick) getColor(R.color.main_home_text_color) else getColor(R.color.text_gray))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * Order matters: back must be placed before title and button, whose y comes from back. Count
     * must come before lineView and chronometer, and lineView before inputView, because each reads
     * the position of a view placed above it and would otherwise get a stale value.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(getDp(16), getDp(56))
        title.layout(horizontalCenterX(title), title.inControlsVerticalCenter(back))
        button.layout(getDp(16), button.inControlsVerticalCenter(back), true)
        count.layout(getDp(16), getDp(100))
        lineView.layout(horizontalCenterX(lineView), count.bottom + getDp(11))
        inputView.layout(horizontalCenterX(inputView), lineView.bottom + getDp(5))
        chronometer.layout(getDp(16), chronometer.inControlsVerticalCenter(count), true)
    }
}
