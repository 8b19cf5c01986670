/*
 * Course record whose properties are all val, so they cannot be reassigned, though the avatar
 * ArrayList it holds can still be changed in place.
 */
package com.alvenia.toefl.bean

import java.util.ArrayList

data class TcourseVo(val avatar:ArrayList<String>,
                     val cover:String,
                     val describe:String,
                     val id:Int,
                     val studentsNum:Int,
                     val title:String,
                     val videoUrl:String,
                     val type:Int)
