/*
 * Mutable request holding nickname and avatar, each empty unless assigned.
 */
package com.alvenia.toefl.network.req

/**
 * 更新用户信息
 */
class UpdateUserReq {
    var nickName:String=""
    var avatar:String=""
}
