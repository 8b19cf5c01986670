package com.alvenia.toefl.words.bean

/** The new-word book, grouped: sj is the group's heading. */
data class NewWordListBean(val sj: String, val twordNewVos: ArrayList<NewWordBean>)
