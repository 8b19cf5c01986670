/*
 * Maps an index to its item's content type; indexes outside items throw.
 */
package com.alvenia.toefl.ui.view

class ItemContentTypeAt(
    private val contentType: ((Any?) -> Any?),
    private val items: List<Any?>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        return contentType(items[index]);
    }
}
