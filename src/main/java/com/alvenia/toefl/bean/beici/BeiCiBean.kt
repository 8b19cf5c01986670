/*
 * Holds one word entry with its pronunciations, meaning, phrase and root lists and study-progress
 * counters, plus mutable display flags; a computed property builds one meaning line from the
 * basics list.
 */
package com.alvenia.toefl.bean.beici

import com.alvenia.toefl.bean.WordRootAffixList
import com.alvenia.toefl.words.bean.WordBasicsInfo
import com.alvenia.toefl.words.bean.WordExpand
import com.alvenia.toefl.words.bean.WordPhraseSentences
import com.alvenia.toefl.words.bean.WordVocabulary

/**
 * Eight Int parameters have no default, so every constructor call must supply them.
 */
data class BeiCiBean(
    val bookId: String = "",
    val speech: String = "",
    val ukAudio: String = "",
    val ukphone: String = "",
    val usAudio: String = "",
    val usphone: String = "",
    val wordBasicsInfoList: List<WordBasicsInfo> = listOf(),
    val wordExpandList: List<WordExpand> = listOf(),
    val wordHead: String = "",
    val wordId: Int = 0,
    var wordList: List<Word> = listOf(),
    val wordPhraseSentencesList: List<WordPhraseSentences> = listOf(),
    val wordRootAffixList: List<WordRootAffixList> = listOf(),
    val wordVocabularyList: List<WordVocabulary> = listOf(),
    var recordCount: Int = 0,
    var questionType: Boolean = false,
    val isLearned: Boolean = false,
    val isMastered: Boolean = false,
    val isReview: Int,
    var isAddVocabulary: Int,
    val reviewCount: Int,
    val isRecite: Int,
    var reviewWordType: Int,
    var fuxi: Boolean = false,
    var bTime: Long = 0L,
    var listenStatus: Int,
    var isQuickBrush: Int,
    var isSpell: Int,
    val lastTimestamp: Long = 0L,
) {
    /**
     * These body properties sit outside the primary constructor, so equals, hashCode, toString and
     * copy ignore them, and copy resets them to these defaults.
     */
    var zcFlag = 0
    var showCheck = false
    var selFlag = 0
    var displayMode = 0
    var errorCountReview = 0

    // Part of speech of the first entry followed by all non-blank Chinese meanings
    val wordChineseMeaning: String
        get() {
            // An empty list yields a fixed placeholder text, not an empty string.
            return if (wordBasicsInfoList.isNotEmpty()) {
                // Blank meanings are dropped and the rest joined with "; " right after the part of
                // speech, with no space between: "n." with ["apple", " ", "fruit"] gives "n.apple;
                // fruit".
                val chineseMeanings = wordBasicsInfoList
                    .map { it.chineseMeaning }
                    .filter { it.isNotBlank() }
                (wordBasicsInfoList[0].wordTypeEn ?: "") + chineseMeanings.joinToString("; ")
            } else {
                "翻译教研补充中"
            }
        }
}
