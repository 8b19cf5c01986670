package com.alvenia.toefl.bean.xlx.jx

data class JxOption(
    val blankChoiceId: Int, //空格子ID
    val optionContent: String, //选项内容
    val optionId: Int, //选项id
    val optionTag: String, //选项序号
    var isCorrect: String, //是否正确答案
    var isSelect: Boolean = false, //是否选中
    val sortOrder: Int, //顺序

    ) {
    /**
     * Kept out of the constructor, so equals and copy ignore it.
     */
    var userAnswer: String=""
}
