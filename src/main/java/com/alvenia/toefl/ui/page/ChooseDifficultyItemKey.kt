/*
 * Looks up items[index] and forwards both index and item to key; an out-of-range index throws.
 */
package com.alvenia.toefl.ui.page

internal class ChooseDifficultyItemKey(
    private val key: (Int, Triple<Int, String, String>) -> Any,
    private val items: List<Triple<Int, String, String>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
