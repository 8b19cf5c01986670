/*
 * Stores three guide choices as strings, each defaulting to "0" when not given.
 */
package com.alvenia.toefl.bean

data class GuideBean(
    var basics: String = "0",
    var identity: String = "0",
    var objective: String = "0"
)
