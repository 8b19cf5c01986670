/*
 * Formats millisecond durations as clock text and steps a playback speed through a fixed cycle.
 * Both functions are pure and share no state.
 */
package com.alvenia.toefl.utils

object ExoPlayUtils {
    fun longToStringTime(timeLong: Long): String {
        // Milliseconds are cut to whole seconds, and hours appear only when nonzero, so 3725000
        // gives "01:02:05" and 65000 gives "01:05".
        val timeI = timeLong / 1000
        val builder = StringBuilder()
        val hour = timeI / 3600
        // 如果小时数小于10，则前面加"0"
        if (hour in 1..9) {
            builder.append(0)
        }
        if (hour > 0) {
            builder.append(hour).append(":")
        }
        val minute = timeI % 3600 / 60
        // 如果分钟数小于10，则前面加"0"
        if (minute < 10) {
            builder.append(0)
        }
        builder.append(minute).append(":")
        val second = timeI % 60
        if (second < 10) {
            builder.append(0)
        }
        builder.append(second)
        return builder.toString()
    }

    fun getSpeed(curSpeed: Float): Float {
        var s= 1.0F
        // The cycle is 1.0, 1.25, 1.5, 0.5, 0.75, then back to 1.0; any other value falls through
        // and yields 1.0.
        when (curSpeed) {

            1.0F -> {
                s=1.25F
            }
            1.25F -> {
                s=1.5F
            }
            1.5F -> {
                s=0.5F
            }

            0.5F -> {
                s=0.75F
            }
            0.75F -> {
                s=1.0F
            }
        }
        return s
    }
}
