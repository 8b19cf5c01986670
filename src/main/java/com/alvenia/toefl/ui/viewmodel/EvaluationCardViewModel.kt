/*
 * Submits a spoken evaluation answer: answerEvalua passes the service call and okData to the base
 * launch helper. okData is typed Any, so it carries the response without a specific type.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.req.AnswerEvaluaReq

// 口语评测页面
class EvaluationCardViewModel : BaseViewModel() {
    //提交评测结果
    val okData by lazy { MutableLiveData<Any>() }

    /**
     * 提交评测答案
     * @param req AnswerEvaluaReq 保存答题信息
     */
    fun answerEvalua(req: AnswerEvaluaReq) {
        launch(
            {
                mService.answerEvalua(req)
            },
            okData,
        )
    }
}
