/*
 * Bridges an HTTP word lookup to Compose state: success clears the loading flag and publishes the
 * bean, while failure clears the flag and keeps any earlier bean.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

class ListeningPageWordCallback(
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean?>,
) : MyHttpCallBack<BWordBean>() {
    override fun onSuccess(data: BWordBean, msg: String) {
        wordLoading.value = false
        wordBean.value = data
    }

    override fun onFail(msg: String) {
        wordLoading.value = false
    }
}
