/*
 * Holds a login token with optional profile fields; only phone can be changed.
 */
package com.callara.edu.bean

data class Data_(
    val token: String,
    val fansId: Int?=-1,
    val account: String?="",
    val nick_name: String?="",
    val icon: String?="",//头像
    var phone: String?=""
)
