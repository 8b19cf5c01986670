/*
 * Mutable request holding imei and oaid, both empty strings unless assigned.
 */
package com.alvenia.toefl.network.req

/**
 * 激活
 */
class ActivateReq {
    var imei:String=""
    var oaid:String=""
}
