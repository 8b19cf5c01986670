package com.alvenia.toefl.network.resp

/** The adviser's WeChat card in Data: tag "1" opens the link in msg, "3" the customer-service chat at wechatqrcode. */
data class BusinessCard(
    val tag: String = "",
    val wechatqrcode: String = "",
)
