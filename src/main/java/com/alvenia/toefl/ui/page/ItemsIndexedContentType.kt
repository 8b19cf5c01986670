/*
 * Gives a null content type for every index, whatever item it holds.
 */
package com.alvenia.toefl.ui.page

private class ItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
