/*
 * Holds three registration strings that default to empty, allowing no-argument construction.
 */
package com.alvenia.toefl.bean

data class RegisterBean(
    var basics:String = "",
    var identity:String = "",
    var objective:String = "",
)
