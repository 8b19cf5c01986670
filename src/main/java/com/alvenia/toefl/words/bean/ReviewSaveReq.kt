/*
 * Carries a review set's server key, book id and word id list.
 */
package com.alvenia.toefl.words.bean

data class ReviewSaveReq(val serverKey: String, val bookId: String, val ids: ArrayList<Long>)
