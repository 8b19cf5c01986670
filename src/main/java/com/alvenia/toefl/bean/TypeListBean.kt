/*
 * Label and value pair, both defaulting to empty strings when omitted.
 */
package com.alvenia.toefl.bean

data class TypeListBean(
    var dictLabel : String = "",
    var dictValue : String = ""
)
