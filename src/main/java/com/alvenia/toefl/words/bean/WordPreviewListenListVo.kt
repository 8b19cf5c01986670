/*
 * Word entry holding the headword, US and UK phonetics and audio, and lists of sentences and
 * translations read from the JSON keys wordSentenceList and wordTransList; isSelect is its only
 * mutable field.
 */
package com.alvenia.toefl.words.bean

import com.google.gson.annotations.SerializedName

data class WordPreviewListenListVo(
    val bookId: String,
    val phone: Any,
    val speech: String,
    val status: Int,
    val ukAudio: String,
    val ukphone: String,
    val unitId: Any,
    val usAudio: String,
    val usphone: String,
    val wordHead: String,
    val wordId: Int,
    @SerializedName("wordSentenceList")
    val twordSentences: List<TwordSentence>,
    @SerializedName("wordTransList")
    val trans: List<Tran>,
    var isSelect: Boolean = false
){
    /**
     * Copies headword, phonetics and audio into a new WordDTO in US-then-UK order, with 0 as the
     * last argument.
     */
    fun getWordDTO(): WordDTO {
        return WordDTO(wordHead, usphone, ukphone, usAudio, ukAudio, 0)
    }
}
