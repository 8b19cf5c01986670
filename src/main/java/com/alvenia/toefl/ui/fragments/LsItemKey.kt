/*
 * Turns a per-item key lambda into a key lookup by list position.
 */
package com.alvenia.toefl.ui.fragments

class LsItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
