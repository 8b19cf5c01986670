/*
 * Carries the app id, random string, key and Long timestamp sent to ask for an access token.
 */
package com.alvenia.toefl.bean

data class GetAccessTokenReq(
    val app_id: String,
    val random_str: String,
    val key: String,
    val timestamp: Long
)
