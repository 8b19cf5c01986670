package com.alvenia.toefl.utils

import android.os.Handler
import android.os.Looper

/**
 * A repeating timer on the main thread: after [delay] ms, calls the listener every [period] ms
 * until stopped.
 */
class TimerUtil(private val delay: Long, private val period: Long, private val listener: OnTimerChangeListener) {
    interface OnTimerChangeListener {
        fun doChange()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            listener.doChange()
            handler.postDelayed(this, period)
        }
    }

    fun timeStart() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, delay)
    }

    fun timeStop() {
        handler.removeCallbacks(tick)
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour up: 600 gives "10:00". */
    fun secondConvertHourMinSecond(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        return if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        else String.format("%02d:%02d", s / 60, s % 60)
    }
}
