package com.alvenia.toefl.words.bean

/** The words due for review (word/review/find), under the review's key. */
data class ReviewWordsResp(val key: String, var list: ArrayList<BWordBean>?, val serverKey: String)
