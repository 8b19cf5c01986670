/*
 * Click handler that does nothing while the phone field is empty; otherwise it runs the supplied
 * action and starts a 60-second countdown in the given scope.
 */
package com.alvenia.toefl.ui.page

import android.text.TextUtils
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetCodeClickHandler(
    private val phoneNumberState: MutableState<TextFieldValue>,
    private val onGetCodeClick: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val countdown: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // An empty field returns before the callback, so the counter is left as it was.
        if (TextUtils.isEmpty(phoneNumberState.value.text)) return
        onGetCodeClick()
        // This is set before launching so the loop's positive check passes; at one step per
        // second, 60 lasts about a minute.
        countdown.intValue = 60
        coroutineScope.launch {
            countdownTick(countdown)
        }
    }
}
