package com.alvenia.toefl.calendarView

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The row of weekday names above the days, starting on the calendar's first weekday. */
open class WeekBar(context: Context) : LinearLayout(context) {
    protected val days = List(7) {
        TextView(context).apply {
            gravity = Gravity.CENTER
            setPadding(0, CalendarUtil.dipToPx(context, 8f), 0, CalendarUtil.dipToPx(context, 8f))
            addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** weekStart as java.util.Calendar numbers it: SUNDAY (1) or MONDAY (2). */
    fun onWeekStartChange(weekStart: Int) {
        days.forEachIndexed { i, view -> view.text = NAMES[(weekStart - 1 + i) % 7].toString() }
    }

    private companion object {
        const val NAMES = "日一二三四五六"
    }
}
