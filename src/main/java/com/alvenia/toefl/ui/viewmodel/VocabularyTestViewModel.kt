/*
 * Fetches the latest vocabulary test result through a callback and splits it into three LiveData
 * streams: the whole response, its details list and its feature stats.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.DetailsItem
import com.alvenia.toefl.network.resp.FeatureItem
import com.alvenia.toefl.network.resp.VocabTestResp

class VocabularyTestViewModel : BaseViewModel() {
    // 词汇测试结果回调
    val vocabTestResp: MutableLiveData<VocabTestResp> by lazy {
        MutableLiveData()
    }

    //模拟测试成绩单
    val details: MutableLiveData<List<DetailsItem>> by lazy {
        MutableLiveData()
    }

    //模拟测试数据总结
    val features: MutableLiveData<List<FeatureItem>> by lazy {
        MutableLiveData()
    }

    /**
     * 获取最新的模拟测试结果
     *
     */
    fun getVocabTestLatest() {
        launchByCallBack({
            mService.getVocabTestLatest()
        }, false, object : MyHttpCallBack<VocabTestResp>() {
            override fun onSuccess(data: VocabTestResp, msg: String) {
                vocabTestResp.value = data
                // Null lists become empty lists, so observers of details and features never
                // receive null from a successful response.
                details.value = data.details ?: listOf()
                features.value = data.featureStats ?: listOf()
            }

            // Failures are ignored, so all three streams keep their previous values.
            override fun onFail(msg: String) {

            }
        })
    }

}
