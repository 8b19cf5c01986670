/*
 * Creates a new Compose boolean state that starts at false on each call.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object HasTimeUpNotifiedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
