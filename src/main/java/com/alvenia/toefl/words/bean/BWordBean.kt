/*
 * Holds one study word's data: translations, options, phrases, related words, sentences, synonyms,
 * and UK and US phonetics and audio, plus mutable per-session state such as record count, error
 * counts and display and selection flags. Phrases and sentences default to empty lists, and
 * sentences and translations may be null. The wordDTO property derives a lighter WordDTO from
 * these fields.
 */
package com.alvenia.toefl.words.bean

import java.util.ArrayList

/**
 * 背单词单个单词数据
 *
 */
data class BWordBean(
        var recordCount: Int = 0,
        val trans: List<com.alvenia.toefl.words.bean.Tran>?,
        val twordOptions: ArrayList<com.alvenia.toefl.words.bean.TwordOption>,
        var twordPhrases: kotlin.collections.ArrayList<com.alvenia.toefl.words.bean.TwordPhrase> = kotlin.collections.ArrayList(),
        val twordRels: ArrayList<com.alvenia.toefl.words.bean.TwordRel>,
        val twordSentences: kotlin.collections.ArrayList<com.alvenia.toefl.words.bean.TwordSentence>? = kotlin.collections.ArrayList(),
        val twordSynos: ArrayList<com.alvenia.toefl.words.bean.TwordSyno>,
        val ukAudio: String,
        val ukphone: String,
        val usAudio: String,
        val usphone: String,
        val wordHead: String,
        val wordId: Long,
        var bookId: String,
        var key: String,
        var serverKey: String,
        var errorTimes: Int = 0, // 错误次数
        var showHideText: Boolean = false, // 是否显示
        var errorNum: Int = 0,
        var isSelect: Boolean = false, // 是否被选择

        val isAddVocabulary: Int = 0
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and a copy
     * starts at 0.
     */
    var showTranFlag: Int = 0
    /**
     * Also outside the constructor, so beans differing only in this count still compare equal.
     */
    var errorCountReview: Int = 0


    /**
     * Built anew on each read, so later changes to recordCount show up; wordHead becomes word.
     */
    val wordDTO: WordDTO
        get() = WordDTO(word = wordHead, usphone = usphone, ukphone = ukphone, usAudio = usAudio, ukAudio = ukAudio, recordCount = recordCount)
}
