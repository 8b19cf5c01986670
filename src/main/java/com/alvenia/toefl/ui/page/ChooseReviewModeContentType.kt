/*
 * Returns null for each index, so all review-mode rows share one content type.
 */
package com.alvenia.toefl.ui.page

class ChooseReviewModeContentType(private val items: List<String>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
