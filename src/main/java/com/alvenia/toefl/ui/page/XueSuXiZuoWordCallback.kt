/*
 * Word-lookup callback that clears the loading flag on both success and failure, and stores the
 * returned bean only on success.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.network.MyHttpCallBack

/** 单词回调：loading=false + set bean */
class XueSuXiZuoWordCallback(
    private val wordLoadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val wordBeanState: androidx.compose.runtime.MutableState<com.alvenia.toefl.words.bean.BWordBean?>
) : MyHttpCallBack<com.alvenia.toefl.words.bean.BWordBean> {
    override fun onSuccess(data: com.alvenia.toefl.words.bean.BWordBean, msg: String) {
        setXueSuWordLoading(wordLoadingState, false)
        setXueSuWordBean(wordBeanState, data)
    }

    /**
     * A failure discards msg and keeps whatever bean is already in the state.
     */
    override fun onFail(msg: String?) {
        setXueSuWordLoading(wordLoadingState, false)
    }
}
