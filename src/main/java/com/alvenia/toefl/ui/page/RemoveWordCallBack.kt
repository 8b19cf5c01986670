/*
 * Mirrors AddWordCallBack: success clears the vocabulary flag and toasts, while failure toasts the
 * server message or a fallback.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.network.MyHttpCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveWordCallBack(
    private val scope: CoroutineScope,
    private val isAddVocabulary: MutableState<Boolean>
) :
    MyHttpCallBack<Any>() {
    override fun onSuccess(data: Any, msg: String) {
        // Main.immediate skips re-dispatching when the caller is already on the main thread, so
        // the flag update and toast then run at once.
        scope.launch(Dispatchers.Main.immediate) {
            isAddVocabulary.value = false
            ToastUtils.showShort("已移除生词本")
        }
    }

    override fun onFail(msg: String?) {
        scope.launch(Dispatchers.Main.immediate) { ToastUtils.showShort(msg ?: "移除失败") }
    }
}
