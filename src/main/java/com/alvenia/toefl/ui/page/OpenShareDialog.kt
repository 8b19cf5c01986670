/*
 * Shows the share dialog by setting the shared MutableState flag to true, the counterpart of
 * CloseShareDialog.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

/** 显示弹窗 */
private class OpenShareDialog(val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
