package com.alvenia.toefl.words.bean

/** One word of the new-word book; the body fields are the list's check-box and display state. */
class NewWordBean(val wordId: Int, val wordHand: String, val trans: String, val usAudio: String) {
    var showCheck = false
    var selFlag = 0
    var displayMode = 0
}
