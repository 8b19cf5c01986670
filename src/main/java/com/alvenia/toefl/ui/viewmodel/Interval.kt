package com.alvenia.toefl.ui.viewmodel

/**
 * Delay in milliseconds; INTERVAL_1 means no delay.
 */
enum class Interval(val ms: Long) {
    INTERVAL_1(0),      // 0秒
    INTERVAL_2(1 * 1000L), // 1秒
    INTERVAL_3(2 * 1000L), // 2秒
    INTERVAL_4(3 * 1000L), // 3秒
    INTERVAL_5(5 * 1000L)  // 5秒
}
