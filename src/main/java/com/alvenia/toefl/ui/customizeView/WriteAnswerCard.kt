/*
 * Builds the card in code as a vertical stack: a row with the time taken and the date, then the
 * answer text, then the details link. The card sets only colours, the line limit and the fixed
 * link label, so callers fill the public text views after construction.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R

/** One written answer in the records: time taken, date, the text (three lines) and "查看详情". */
class WriteAnswerCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val answerTime = TextView(context)
    val commitTime = TextView(context)
    val content = TextView(context).apply {
        maxLines = 3
        setTextColor(resources.getColor(R.color.c_141623, null))
    }
    val detailed = TextView(context).apply {
        text = "查看详情"
        setTextColor(resources.getColor(R.color.c_00cccf, null))
    }

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
        addView(LinearLayout(context).apply {
            // A zero width with weight 1 gives the time-taken view all the row's spare width,
            // which pushes the date to the right edge.
            addView(answerTime, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(commitTime)
        })
        addView(content)
        addView(detailed)
    }
}
