/*
 * Sets the step state to 2, the step TimerLabel requires before it shows.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState

private class ResetTimerStepAction(private val currentStep: MutableIntState) : () -> Unit {
    override fun invoke() {
        currentStep.intValue = 2
    }
}
