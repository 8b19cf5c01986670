/*
 * Maps an index to its item's non-null key; indexes outside items throw.
 */
package com.alvenia.toefl.ui.view

class ItemKeyAt(
    private val key: ((Any?) -> Any),
    private val items: List<Any?>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
