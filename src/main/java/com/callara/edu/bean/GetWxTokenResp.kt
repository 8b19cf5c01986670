/*
 * Wraps a nullable status and code around a required, non-null Data_ payload.
 */
package com.callara.edu.bean

data class GetWxTokenResp(
    val status: String?="",
    val code: Int?=-1,
    val data: Data_
)
