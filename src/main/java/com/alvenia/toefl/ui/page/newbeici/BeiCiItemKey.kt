/*
 * Maps a list position to its item key by calling key on the Word at that index.
 */
package com.alvenia.toefl.ui.page.newbeici

import com.alvenia.toefl.bean.beici.Word

internal class BeiCiItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Word?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
