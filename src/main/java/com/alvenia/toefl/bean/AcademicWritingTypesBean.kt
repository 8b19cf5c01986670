/*
 * Holds a time as both a display string and a value string.
 */
package com.alvenia.toefl.bean

data class AcademicWritingTypesBean(
    val displayTime: String,
    val valueTime: String
)
