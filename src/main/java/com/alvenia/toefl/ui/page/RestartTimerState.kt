/*
 * Creates a new Compose int state starting at 0 on each call.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private object RestartTimerState : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
