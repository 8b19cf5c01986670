/*
 * Adapts a key function of index and item into an index-only key function.
 */
package com.alvenia.toefl.ui.page

class ChooseOrderKey(private val key: (Int, Any?) -> Any, private val items : List<String>) :
    (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
