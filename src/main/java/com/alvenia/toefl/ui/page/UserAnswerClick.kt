/*
 * Click handler that toggles playback of the item's user answer audio through togglePlay and the
 * shared URL state.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.jx.JxItem

// 外部作用域 onClick
internal class UserAnswerClick(
    private val item: JxItem,
    private val currentPlayingUrl: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        togglePlay(currentPlayingUrl, item.userAnswer)
    }
}
