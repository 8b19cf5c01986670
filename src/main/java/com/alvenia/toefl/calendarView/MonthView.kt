package com.alvenia.toefl.calendarView

import android.content.Context

/** The days of the shown month, with the neighbouring months' days that fill its first and last rows. */
abstract class MonthView(context: Context) : BaseView(context)
