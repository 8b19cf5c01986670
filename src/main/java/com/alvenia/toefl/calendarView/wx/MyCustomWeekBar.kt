package com.alvenia.toefl.calendarView.wx

import android.content.Context
import android.graphics.Color
import com.alvenia.toefl.calendarView.WeekBar

/** The weekday bar of the class timetable: small grey names. */
class MyCustomWeekBar(context: Context) : WeekBar(context) {
    init {
        days.forEach {
            it.setTextColor(Color.parseColor("#8F919F"))
            it.textSize = 12f
        }
    }
}
