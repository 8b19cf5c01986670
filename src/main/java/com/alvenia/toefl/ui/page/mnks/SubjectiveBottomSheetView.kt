/*
 * Builds a bottom sheet for typing a written answer: a drag handle, a live word-count label, a
 * hairline divider and a multi-line input. A TextWatcher on the input rewrites the word count on
 * every edit. The label, divider and handle are measured by the base helper. The input is then
 * measured again to fill the sheet's width and all the height left below the header, and onLayout
 * stacks the views from the top down.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class SubjectiveBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val dragView: ImageView
    val wordCount: TextView
    val line: View
    val inputView: EditText

    init {
        setBackground(getDrawable(R.drawable.bg_comm_white_shadow))

        dragView = ImageView(context).apply {
            setImageResource(R.mipmap.icon_inputbox_pull)
        }
        addView(dragView, getDp(174), getDp(34))

        wordCount = TextView(context).apply {
            text = "Word count：0"
            textSize = 14f
        }
        addView(wordCount, -2, -2)

        line = View(context).apply {
            setBackgroundColor(Color.parseColor("#EAEAEA"))
        }
        // The divider is 343dp wide and half a dp thick.
        addView(line, getDp(343), getDp(0.5))

        inputView = EditText(context).apply {
            setPadding(getDp(16), 0, getDp(16), 0)
            gravity = Gravity.START
            textSize = 14f
            hint = "请在这里输入你的作答吧～"
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty or null text shows 0 without splitting.
                    if (s.isNullOrEmpty()) {
                        wordCount.text = "Word count：0"
                    } else {
                        // Only the space character separates words here. For example, "  two words
                        // " trims to "two words" and splits into 2 pieces. A newline does not
                        // start a new word.
                        val len = s.trim().split(" ").size
                        wordCount.text = "Word count：$len"
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
        }
        // These match-parent params are replaced below, where the input is measured with exact
        // width and height.
        addView(inputView, -1, -1)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // The input gets the sheet's height minus a 35dp header allowance. A 400dp sheet, for
        // example, gives a 365dp input.
        val paramHeight = MeasureSpec.getSize(heightMeasureSpec) - getDp(35)
        // The input is measured at exactly this layout's measured width, so it spans the full
        // sheet, and its 16dp side padding keeps the text off the edges.
        inputView.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(paramHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        dragView.layout(horizontalCenterX(dragView), getDp(8), false)
        // The word count sits 16dp from the left and 41dp from the top, below the 8dp-offset,
        // 34dp-tall drag handle.
        wordCount.layout(getDp(16), getDp(41), false)
        line.layout(horizontalCenterX(line), wordCount.bottom + getDp(11), false)
        // The input begins 12dp under the divider, and the divider sits 11dp under the word count,
        // so each top depends on the view laid out just before it.
        inputView.layout(horizontalCenterX(inputView), line.bottom + getDp(12), false)
    }

}
