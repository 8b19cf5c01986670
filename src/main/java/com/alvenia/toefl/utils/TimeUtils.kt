package com.alvenia.toefl.utils

import android.widget.TextView
import java.util.concurrent.TimeUnit

object TimeUtils {
    /** A play time in the quote form: 125000 ms gives 2'05", 45000 ms gives 0'45". */
    @JvmStatic
    fun formatQuotesAudioTime(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0))
        return String.format("%d'%02d\"", seconds / 60, seconds % 60)
    }

    /** The time, in milliseconds, the given number of days from now (negative for the past). */
    @JvmStatic
    fun beforeAfterDateTimes(days: Int): Long = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days.toLong())

    /** A part of a whole in whole percent: 30 of 120 gives "25%"; an empty whole gives "0%". */
    @JvmStatic
    fun getRatio(part: Double, whole: Double): String = if (whole <= 0) "0%" else "${Math.round(part * 100 / whole)}%"

    /** The date the given number of days from today, as 2025-03-01. */
    @JvmStatic
    fun getOldDate(days: Int): String =
        java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(java.util.Date(beforeAfterDateTimes(days)))

    /** Shows the time left as two-digit days, hours, minutes and seconds: 90061000 ms gives 01 01 01 01. */
    @JvmStatic
    fun liveDescCountTime(millis: Long, day: TextView, hour: TextView, minute: TextView, second: TextView) {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        day.text = String.format("%02d", seconds / 86400)
        hour.text = String.format("%02d", seconds % 86400 / 3600)
        minute.text = String.format("%02d", seconds % 3600 / 60)
        second.text = String.format("%02d", seconds % 60)
    }
}
