package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** One countdown tick: waits a second and decrements, or marks the end once time has run out. */
internal class XlxReadingBlankChoiceCountdownAction(
    private val initialTotalTimeSec: Int,
    private val remainingSec: MutableState<Int>,
    private val hasEndToast: MutableState<Boolean>,
) {
    suspend fun execute() {
        // One tick per call, so the caller must loop. A zero starting time never sets hasEndToast.
        if (remainingSec.value <= 0) {
            if (!hasEndToast.value && initialTotalTimeSec > 0) {
                hasEndToast.value = true
            }
        } else {
            // The wait comes before the decrement, so 60 seconds take 60 calls to reach 0.
            delay(1000L)
            remainingSec.value = remainingSec.value - 1
        }
    }
}
