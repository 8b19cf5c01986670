/*
 * Loads one page of vocabulary-test history from the service and delivers the list through
 * vocabTestHistory, which is created lazily on first access.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.resp.VocabTestResp

class VocabularyTestRecordViewModel : BaseViewModel() {
    //词汇测试历史记录回调
    val vocabTestHistory: MutableLiveData<List<VocabTestResp>> by lazy {
        MutableLiveData()
    }

    /**
     * 获取词汇测试历史记录
     *
     */
    fun getVocabTestHistory(
        pageNum: Int = 1,
        pageSize: Int = 10,
    ) {
        // With no arguments this requests page 1 with 10 records.
        launch({
            mService.getVocabTestHistory(pageNum, pageSize)
        }, vocabTestHistory, true)
    }

}
