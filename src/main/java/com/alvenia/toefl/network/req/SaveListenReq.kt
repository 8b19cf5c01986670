package com.alvenia.toefl.network.req

import com.alvenia.toefl.bean.SaveAnswerBean

/**
 * 提交作答
 */
class SaveListenReq(
    var list: List<SaveAnswerBean> = ArrayList(),
    var type:String
)
