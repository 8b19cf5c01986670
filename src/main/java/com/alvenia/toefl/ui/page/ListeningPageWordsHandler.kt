package com.alvenia.toefl.ui.page

// Words callback that ignores the changes.
internal object ListeningPageWordsHandler : (List<String>) -> Unit {
    /**
     * Every list, including an empty one, is dropped and nothing is stored.
     */
    override fun invoke(it: List<String>) {}
}
