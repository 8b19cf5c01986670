package com.alvenia.toefl.calendarView

import android.content.Context

/** One row: the week of the selected day. */
abstract class WeekView(context: Context) : BaseView(context)
