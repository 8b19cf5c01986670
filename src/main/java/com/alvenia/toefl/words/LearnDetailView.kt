/*
 * Lays out four equal-width labels in a row and fills them, in order, with new, reviewed, minutes
 * and clock-in counts.
 */
package com.alvenia.toefl.words

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A day's study: words learned and reviewed, minutes studied and days clocked in. */
class LearnDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val items = List(4) { TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) } }

    fun setData(bean: ClockTodyBean) {
        // The duration is in milliseconds and integer-divided into whole minutes, so 150000 shows
        // 2.
        val values = listOf("新学 ${bean.learned}", "复习 ${bean.reviewNum}", "时长 ${bean.toDayLearnedDuration / 60000}分", "打卡 ${bean.clockInDays}天")
        items.zip(values).forEach { (view, text) -> view.text = text }
    }
}
