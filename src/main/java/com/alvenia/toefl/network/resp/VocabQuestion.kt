/*
 * Immutable question record pairing one word's details with its list of VocabOption records.
 */
package com.alvenia.toefl.network.resp

data class VocabQuestion(
    val questionNo: Int,
    val layerNo: Int,
    val wordId: Int,
    val word: String,
    val phonetic: String,
    val pos: String,
    val featureCode: String,
    val options: List<VocabOption>
)
