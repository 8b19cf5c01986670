package com.alvenia.toefl.bean

/** A pop-up or banner of app/popList: its picture and the page it opens. */
data class PopListBean(
    val id: Int = 0,
    val imageUrl: String = "",
    val url: String = "",
    val title: String = "",
    val buttonCopywriting: String = ""
)
