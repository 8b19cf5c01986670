package com.alvenia.toefl.network.req

import com.alvenia.toefl.bean.SaveAnswerBean

/**
 * 作答提交评估api
 */
class AnswerEvaluaReq (var list:List<SaveAnswerBean> = ArrayList(),var allTime:Long)
