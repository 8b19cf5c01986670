/*
 * Toggles playback of the item's d_audioUrl through togglePlay, and does nothing when that URL is
 * null or empty.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.xlx.jx.JxItem

private class PlayDAudioAction(
    private val item: JxItem,
    private val state: MutableState<String?>,
) : () -> Unit {
    override fun invoke() { item.d_audioUrl?.takeIf { it.isNotEmpty() }?.let { url -> togglePlay(state, url) } }
}
