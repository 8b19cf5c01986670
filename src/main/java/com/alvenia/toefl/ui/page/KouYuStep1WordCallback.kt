/*
 * Receives the result of the word lookup. Either outcome clears the loading flag, but only success
 * stores the bean, so after a failure it stays null as the tap listener left it.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

internal class KouYuStep1WordCallback(
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean?>
) : MyHttpCallBack<BWordBean>() {

    override fun onSuccess(data: BWordBean, msg: String) {
        wordLoading.value = false
        wordBean.value = data
    }

    override fun onFail(msg: String) {
        wordLoading.value = false
    }
}
