/*
 * Handles the reply to an add-to-vocabulary request by updating shared Compose state and showing a
 * toast.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.network.MyHttpCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddWordCallBack(private val scope: CoroutineScope, private val isAddVocabulary: MutableState<Boolean>) :
    MyHttpCallBack<Any>() {
    override fun onSuccess(data: Any, msg: String) {
        // The state write and toast run in the given scope rather than directly in the callback.
        scope.launch {
            isAddVocabulary.value = true
            ToastUtils.showShort("已加入生词本")
        }
    }

    override fun onFail(msg: String?) {
        // Falls back to a fixed message when the server sends none.
        scope.launch { ToastUtils.showShort(msg ?: "加入失败") }
    }
}
