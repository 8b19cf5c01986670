/*
 * Adapts an (index, item) key function to index-only use; an index outside items throws.
 */
package com.alvenia.toefl.ui.page

private class PreviewWordsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
