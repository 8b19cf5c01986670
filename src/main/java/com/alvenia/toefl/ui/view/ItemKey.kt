/*
 * Maps a list index to the key function's result for that item.
 */
package com.alvenia.toefl.ui.view

internal class ItemKey(
    private val key: ((Any?) -> Any?),
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
