/*
 * Formats a translation as its part of speech, a space, then tranCn.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.words.bean.Tran

object TransText : (Tran) -> CharSequence {
    override fun invoke(item: Tran): CharSequence {
        return item.pos + " " + item.tranCn
    }

}
