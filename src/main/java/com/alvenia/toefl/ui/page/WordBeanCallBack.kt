/*
 * Loads a fetched word into Compose state: success and failure both clear the loading flag, but
 * only success replaces the word, so a failure keeps the previous value.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

class WordBeanCallBack(
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean>
) : MyHttpCallBack<BWordBean>() {

    override fun onSuccess(data: BWordBean, msg: String) {
        wordLoading.value = false
        wordBean.value = data
    }

    override fun onFail(msg: String?) {
        wordLoading.value = false
    }
}
