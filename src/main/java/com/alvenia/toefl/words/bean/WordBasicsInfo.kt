/*
 * Holds a word's meanings, etymology and type, with Compose state for whether it is expanded.
 */
package com.alvenia.toefl.words.bean

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.alvenia.toefl.ui.page.newbeici.extractMeaningsFromJson

data class WordBasicsInfo(

    val chineseMeaning: String = "",
    val englishMeaning: String = "",
    val etymology: String = "",
    val id: Int = 0,
    val wordId: Int = 0,
    val wordType: String = "",
    val wordTypeId: Int = 0,
    val wordTypeEn: String = ""
) {
    /**
     * Starts true; MutableState lets Compose recompose when this is toggled.
     */
    var isExpand: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Recomputed from englishMeaning on every call, not cached.
     */
    fun getEnglishList(): List<String> = extractMeaningsFromJson(englishMeaning)
}
