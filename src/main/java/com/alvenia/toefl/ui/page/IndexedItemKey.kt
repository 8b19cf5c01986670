/*
 * Turns a key function of index and item into an index-only lookup; an index out of range throws.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.jx.JxItem

internal class IndexedItemKey(
    private val key: (Int, JxItem) -> Any,
    private val items: List<JxItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
