/*
 * Maps a list position to its content type by calling contentType on the Word at that index.
 */
package com.alvenia.toefl.ui.page.newbeici

import com.alvenia.toefl.bean.beici.Word

internal class BeiCiItemContentType(
    private val contentType: Function1<Word, Any?>,
    private val items: List<Word>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
