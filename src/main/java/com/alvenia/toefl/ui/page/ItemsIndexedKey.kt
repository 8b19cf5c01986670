/*
 * Maps each index to a key by passing the index and its item to key.
 */
package com.alvenia.toefl.ui.page

private class ItemsIndexedKey(
    private val items: List<Any?>,
    private val key: (Int, Any?) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
