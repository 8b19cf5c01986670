package com.alvenia.toefl.calendarView

import android.content.Context

object CalendarUtil {
    /** dp to pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dipToPx(context: Context, dpValue: Float) = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
