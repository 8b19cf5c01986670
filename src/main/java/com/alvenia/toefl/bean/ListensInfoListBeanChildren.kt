/*
 * Describes one subtitle entry with its sentence counts; the var fields have defaults, so they can
 * be left out when building an entry and set later.
 */
package com.alvenia.toefl.bean

data class ListensInfoListBeanChildren(
    val id: Int,
    val title: String,
    val sentenceTotal: Int,
    val userPracticeSentenceTotal: Int,
    var isCollect: Int? = 0,
    var yiXi: Int? = 0,
    var belong:Int=0,
    var test:String="",
    var part:String="",
    var fileUrl:String=""
)
