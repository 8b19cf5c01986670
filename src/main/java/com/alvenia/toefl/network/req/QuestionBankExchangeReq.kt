/*
 * Request body holding one activation code; as a data class, requests with equal codes are equal.
 */
package com.alvenia.toefl.network.req

data class QuestionBankExchangeReq(val activationCode: String)
