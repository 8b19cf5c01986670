/*
 * Function object that writes one page's filled words into the shared list at that page index.
 */
package com.alvenia.toefl.ui.page

/** 把该页「填好的词」写回 pageFilledWords */
internal class XlxWringPageWordsSetter(
    private val page: Int,
    private val pageFilledWords: androidx.compose.runtime.snapshots.SnapshotStateList<List<String>>
) : (List<String>) -> Unit {
    override fun invoke(filledWords: List<String>) {
        // A page outside the list is ignored rather than throwing.
        if (page in pageFilledWords.indices) {
            pageFilledWords[page] = filledWords
        }
    }
}
