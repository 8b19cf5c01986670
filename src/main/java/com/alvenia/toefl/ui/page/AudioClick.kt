/*
 * Click handler that toggles playback of an item's main audio through togglePlay, using the shared
 * current-playing URL state.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.jx.JxItem

// 外部作用域
internal class AudioClick(
    private val item: JxItem,
    private val currentPlayingUrl: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        togglePlay(currentPlayingUrl, item.audioUrl)
    }
}
