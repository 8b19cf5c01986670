/*
 * Hides the share dialog by setting the shared MutableState flag to false.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

/** 隐藏弹窗 */
private class CloseShareDialog(val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
