package com.alvenia.toefl.ui.page.newbeici

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Marks the state as pressed from the first down event until release or cancellation
internal suspend fun AwaitPointerEventScope.holdPressed(isPressed: MutableState<Boolean>) {
    awaitFirstDown()
    isPressed.value = true
    // The state resets on release and on cancellation alike, so an interrupted gesture never stays
    // pressed.
    waitForUpOrCancellation()
    isPressed.value = false
}
