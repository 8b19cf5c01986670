/*
 * Shared callback that takes a question wrapper, ignores it and does nothing.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.QuestionWrapper

object TipsDlgCenterItemAction : (QuestionWrapper) -> Unit {
    override fun invoke(item: QuestionWrapper) {
    }
}
