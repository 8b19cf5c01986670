/*
 * Turns a key function that takes both index and item into one that takes only the index; an index
 * outside items throws.
 */
package com.alvenia.toefl.ui.page

internal class ChooseBeiCiModeItemKey(
    private val key: (Int, Triple<Int, String, String>) -> Any,
    private val items: List<Triple<Int, String, String>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
