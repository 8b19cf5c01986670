/*
 * Holds a user's profile and membership status in mutable fields, each defaulting to an empty
 * string, false or zero.
 */
package com.alvenia.toefl.bean

data class UserInfoBean(
    var userId: String = "",           // 用户ID
    var nickName: String = "",         // 用户昵称
    var avatar: String = "",           // 用户头像
    var isMember: Boolean = false,     // 是否已加入会员
    var days: Int = 0,
    var expireTime: String = "",       // 会员到期时间
)
