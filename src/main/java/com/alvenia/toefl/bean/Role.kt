/*
 * Immutable record of a role's id, avatar, nickname and speech text.
 */
package com.alvenia.toefl.bean

data class Role(val id:Int,val avatar:String,val nickName:String,val speech:String)
