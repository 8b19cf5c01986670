package com.alvenia.toefl.network.req

/**
 * 设置目标成绩
 */
class UpdateTargetReq(
    var score: String? = null,
    var examinationTime:String? = null
)
