/*
 * Restores the countdown to its start: it clears both flags, sets the seconds back to the clamped
 * answer time, and bumps a restart counter.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class ResetTimerAction(
    private val currentAnswerTime: Int,
    private val hasEndToast: MutableState<Boolean>,
    private val remainingSeconds: MutableIntState,
    private val hasTimeUpNotified: MutableState<Boolean>,
    private val restartTimer: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        hasEndToast.value = false
        remainingSeconds.intValue = currentAnswerTime.coerceAtLeast(0)  // 重置到原始时间
        hasTimeUpNotified.value = false
        // Incrementing makes every reset a new value, so even a repeated reset still changes the
        // state.
        restartTimer.intValue++  // 触发重启逻辑
    }
}
