/*
 * Toggles playback of the item's audioUrl through togglePlay, passing along the shared nullable
 * String state.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.jx.JxItem

private class PlayAudioAction(
    private val item: JxItem,
    private val state: MutableState<String?>,
) : () -> Unit {
    override fun invoke() = togglePlay(state, item.audioUrl)
}
