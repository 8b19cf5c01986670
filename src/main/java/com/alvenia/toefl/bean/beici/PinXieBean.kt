/*
 * Holds one word's spelling data: ids, phonetics, audio links and a list of basics entries; only
 * isAddVocabulary can be reassigned after construction.
 */
package com.alvenia.toefl.bean.beici

data class PinXieBean(
    val bookId: String,
    val isSpell: Int,
    val phone: String,
    val speech: String,
    val ukAudio: String,
    val ukphone: String,
    val usAudio: String,
    val usphone: String,
    val wordBasicsInfoList: List<WordBasicsInfo>,
    val wordHead: String,
    val wordId: Int,
    var isAddVocabulary: Int
)
