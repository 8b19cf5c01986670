/*
 * Turns a user tap on the calendar into a request for that day's chapters, then reports the
 * formatted date to the caller.
 */
package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.calendarView.Calendar
import com.alvenia.toefl.calendarView.CalendarView
import com.alvenia.toefl.ui.viewmodel.MineViewModel

internal class CalendarSelectListener(
    private val studyCalendarViewModel: MineViewModel,
    private val token: String,
    private val fansid: Int,
    private val onDateSelected: (String) -> Unit
) : CalendarView.OnCalendarSelectListener {

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (isClick && calendar != null) {
            // Month and day are zero-padded to two digits, matching the date strings
            // StudyCalendarScreen and CalendarView build.
            val dateStr = "%d-%02d-%02d".format(
                calendar.year, calendar.month, calendar.day
            )
            studyCalendarViewModel.fetchDayChapters(token, fansid, dateStr)
            onDateSelected(dateStr)
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {}
}
