/*
 * Closes the question list by hiding it right away, then runs the close callback in a main-thread
 * coroutine.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AIQuestionListCloseAction(
    private val visibleState: MutableState<Boolean>,
    private val close: () -> Unit
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
        MainScope().launch {
            close()
        }
    }
}
