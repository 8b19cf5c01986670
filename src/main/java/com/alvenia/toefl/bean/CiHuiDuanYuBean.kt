/*
 * Sentence with its translation and optional word lists, plus view state that data-class equality
 * ignores.
 */
package com.alvenia.toefl.bean

import java.util.ArrayList

data class CiHuiDuanYuBean (
    val audio: String?=null,
    val id: Int,
    val parentId: Int,
    val sentence: String,
    val translate: String,
    val list:ArrayList<DanCi>?=null,
    val phraseList:ArrayList<DanCi>?=null,
){
    var selected=0//选中了哪个选项
    var mGetVocabularyDto= ArrayList<GetVocabularyDto>()
    var hidetranslate=false
}
