package com.alvenia.toefl.bean.xlx.jx

/**
 * 阅读解析的单选选中的选项
 * */
data class ReadingParseAnsItem(
    val optionTag: String,
    val blankIndex: Int,
) {
}
