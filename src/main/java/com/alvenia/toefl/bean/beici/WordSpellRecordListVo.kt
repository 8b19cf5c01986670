/*
 * Describes one word in a spelling record list, with pronunciations, audio, status counts and its
 * definition entries, and builds a display string from those entries.
 */
package com.alvenia.toefl.bean.beici

data class WordSpellRecordListVo(
    val bookId: String,
    val errorCount: Int,
    val isJumpOver: Int,
    val phone: String,
    val speech: String,
    val status: Int,
    val ukAudio: String,
    val ukphone: String,
    val usAudio: String,
    val usphone: String,
    val wordBasicsInfoList: List<WordBasicsInfo>,
    val wordHead: String,
    val wordId: Int,
    val isAddVocabulary: Int
){
    /**
     * Computed on every read, not stored; returns the fixed fallback text when the list is null or
     * empty.
     */
    val wordChineseMeaning: String
        get() {
            // 反序列化时字段可能为 null，因此仍做空判断
            return if (!wordBasicsInfoList.isNullOrEmpty()) {
                // Only the first entry's wordTypeEn is used, with no separator before the
                // meanings: entries under "adj." with meanings "大的" and blank yield "adj.大的".
                buildString {
                    // 添加词性（例如：adj.）
                    append(wordBasicsInfoList[0].wordTypeEn ?: "")
                    // 合并所有有效中文释义
                    append(wordBasicsInfoList.map { it.chineseMeaning }
                        .filter { it.isNotBlank() } // 过滤空白释义
                        .joinToString("; ")) // 用分号分隔多定义
                }
            } else "翻译教研补充中"
        }
}
