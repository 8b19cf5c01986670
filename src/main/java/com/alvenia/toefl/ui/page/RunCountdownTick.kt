/*
 * Moves a shared countdown one step per call. Above zero it waits a second and decrements; at zero
 * it raises the end-toast flag.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun XlxListeningActivity.runCountdownTick(
    initialTotalTimeSec: Int,
    remainingSec: MutableState<Int>,
    hasEndToast: MutableState<Boolean>
) {
    if (remainingSec.value <= 0) {
        // A total time of 0 or less never raises the toast, even when the remaining time is zero.
        if (!hasEndToast.value && initialTotalTimeSec > 0) {
            hasEndToast.value = true
        }
    } else {
        delay(1000)
        remainingSec.value = remainingSec.value - 1
    }
}
