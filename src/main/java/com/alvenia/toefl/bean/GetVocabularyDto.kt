/*
 * Pairs a required first DanCi with a second DanCi that may be null.
 */
package com.alvenia.toefl.bean

data class GetVocabularyDto(
    val mGetVocabularyBean1: DanCi,
    val mGetVocabularyBean2: DanCi?
)
