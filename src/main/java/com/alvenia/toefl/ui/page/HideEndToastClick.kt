/*
 * Click callback that sets a shared Compose boolean state to false, recomposing anything that
 * reads it.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

private class HideEndToastClick(private val hasEndToastDelegate: MutableState<Boolean>) :
    () -> Unit {

    override fun invoke() {
        hasEndToastDelegate.value = false
    }
}
