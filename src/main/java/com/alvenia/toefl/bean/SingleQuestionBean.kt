/*
 * Answer-option record: isTrue is fixed at construction, while isSelect and letter stay mutable
 * and have defaults.
 */
package com.alvenia.toefl.bean

data class SingleQuestionBean(
    var question:String,
    var isSelect:Boolean = false,
    val isTrue:Boolean,
    var letter:String = ""
)
