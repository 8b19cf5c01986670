/*
 * Creates an int state from the answer time, clamped at zero, so an input of -5 starts at 0.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private class RemainingSecondsState(private val currentAnswerTime: Int) : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(currentAnswerTime.coerceAtLeast(0))
}
