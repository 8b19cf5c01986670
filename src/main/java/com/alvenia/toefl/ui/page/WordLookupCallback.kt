/*
 * Ends a word lookup: both outcomes clear wordLoading, and only success writes the returned word
 * into wordBean.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

/** HTTP callback for word lookup. */
internal class WordLookupCallback(
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean?>,
) : MyHttpCallBack<BWordBean>() {
    override fun onSuccess(data: BWordBean, msg: String) {
        wordLoading.value = false
        wordBean.value = data
    }

    /**
     * wordBean keeps whatever value it held before.
     */
    override fun onFail(msg: String?) {
        wordLoading.value = false
    }
}
