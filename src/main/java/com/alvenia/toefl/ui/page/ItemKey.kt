/*
 * Turns a list index into that item's key via the key function.
 */
package com.alvenia.toefl.ui.page

private class ItemKey<T>(
    private val key: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
