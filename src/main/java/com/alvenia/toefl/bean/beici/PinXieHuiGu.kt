/*
 * Pairs a total count with a mutable ArrayList of WordSpellRecordListVo entries.
 */
package com.alvenia.toefl.bean.beici

data class PinXieHuiGu(
    val total: Int,
    val wordSpellRecordListVoList: ArrayList<WordSpellRecordListVo>
)
