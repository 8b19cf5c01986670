package com.alvenia.toefl.ui.page

internal class FaYinItemKey(private val key: (Int, String) -> Any, private val items: List<String>) :
    (Int) -> Any {
    /**
     * index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
