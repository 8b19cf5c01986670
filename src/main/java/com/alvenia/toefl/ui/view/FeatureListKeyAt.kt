/*
 * Adapts an item-based key function into an index lookup over items.
 */
package com.alvenia.toefl.ui.view

class FeatureListKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
