package com.alvenia.toefl.bean.xlx

/**
 * Plain holder of question content with a name and avatar.
 */
data class XsxzQuestion(
    val questionContent: String,  //提问内容
    val name: String,    //名字
    val avatar: String   //头像
)
