package com.alvenia.toefl.network.req

/**
 * 提交微信小程序参数
 */
data class WXPathBody(
    var equipmentNo: String = "", // 设备id
    var source: String = "",
)
