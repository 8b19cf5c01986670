/*
 * Suspends while lowering the shared counter by one each second, returning once it reaches zero.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun countdownTick(countdown: MutableIntState) {
    // Checked before each wait, so a counter already at zero or below returns at once without
    // delaying.
    while (countdown.intValue > 0) {
        delay(1000)
        countdown.intValue--
    }
}
