/*
 * Backs the evaluation result page with two independent loads. Each one pairs a single service
 * call with its own lazily created LiveData through the base launch helper. evaluaPage and
 * getEvalua share no state, so they can be called in any order.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.network.resp.EvaluaPageResp

// 评测结果页面
class EvaluationResultViewModel : BaseViewModel() {
    val mEvaluaPageResp by lazy { MutableLiveData<EvaluaPageResp>() }

    val mOriginalInfoBeans by lazy { MutableLiveData<ArrayList<OriginalInfoBean>>() }
    fun evaluaPage() {
        launch(
            {
                mService.evaluaPage()
            },
            mEvaluaPageResp,
        )
    }

    fun getEvalua() {
        launch(
            {
                mService.getEvalua()
            },
            mOriginalInfoBeans,
        )
    }


}
