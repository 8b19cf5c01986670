/*
 * Maps a list position to a content type by fetching the item at that index and passing it to the
 * supplied lambda.
 */
package com.alvenia.toefl.ui.fragments

class AllKcContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
