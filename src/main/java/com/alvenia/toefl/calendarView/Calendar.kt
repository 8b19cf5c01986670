package com.alvenia.toefl.calendarView

import java.io.Serializable

/** One day shown by CalendarView (month 1 to 12), with the mark (scheme) the app may put on it. */
class Calendar : Serializable {
    var year = 0
    var month = 0
    var day = 0
    var isCurrentMonth = false
    var isCurrentDay = false
    var scheme: String? = null
    var schemeColor = 0

    /** Midnight at the start of this day, local time. */
    val timeInMillis: Long
        get() = java.util.Calendar.getInstance().run {
            clear()
            set(year, month - 1, day)
            timeInMillis
        }

    fun hasScheme() = !scheme.isNullOrEmpty()

    override fun equals(other: Any?) = other is Calendar && other.toString() == toString()

    override fun hashCode() = toString().hashCode()

    /** The key that setSchemeDate's map uses: yyyyMMdd, so 2025-03-07 gives 20250307. */
    override fun toString() = String.format("%d%02d%02d", year, month, day)
}
