/*
 * Ends the loading state of a word lookup, storing the result on success. On failure the message
 * is ignored and the result stays as it was.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

/**
 * 查询结果 HTTP 回调
 */
class WordLookupCallback(
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean?>
) : MyHttpCallBack<BWordBean> {
    override fun onSuccess(data: BWordBean, msg: String) {
        wordLoading.value = false
        wordBean.value = data
    }

    override fun onFail(msg: String) {
        wordLoading.value = false
    }
}
