/*
 * Adapts a per-item contentType function to the index-based form lazy lists take.
 */
package com.alvenia.toefl.ui.view

internal class ItemContentType(
    private val contentType: ((Any?) -> Any?),
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
