/*
 * Adapts an item-based content-type function into an index lookup over items.
 */
package com.alvenia.toefl.ui.view

class FeatureListContentTypeAt(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
