/*
 * Holds an optional analysis text for an academic discussion item, null by default.
 */
package com.alvenia.toefl.bean.xlx.jx

data class AcademicDiscussionDetail(
    val analysis: String? = null
)
