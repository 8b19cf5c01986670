/*
 * Counts an answer time down in shared state, one second per step. It then fires onTimeUp and
 * raises the end-toast flag.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun XlxListeningActivity.runAnswerTimer(
    currentAnswerTime: Int,
    onTimeUp: () -> Unit,
    remainingSeconds: MutableIntState,
    hasTimeUpNotified: MutableState<Boolean>,
    hasEndToast: MutableState<Boolean>
) {
    // Negative times clamp to 0, so the loop is skipped and time-up fires at once. For example, 3
    // goes 2, 1, 0 over about three seconds.
    remainingSeconds.intValue = currentAnswerTime.coerceAtLeast(0)
    hasTimeUpNotified.value = false
    while (remainingSeconds.intValue > 0) {
        delay(1000)
        remainingSeconds.intValue = remainingSeconds.intValue - 1
    }
    if (!hasTimeUpNotified.value) {
        hasTimeUpNotified.value = true
        hasEndToast.value = true
        onTimeUp()
    }
}
