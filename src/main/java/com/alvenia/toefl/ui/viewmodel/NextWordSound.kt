/*
 * Switches to the main dispatcher to play sound 0 on the given playback, suspending the caller
 * meanwhile.
 */
package com.alvenia.toefl.ui.viewmodel

import com.lzx.starrysky.playback.SoundPoolPlayback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun nextWordSound(
    playback: SoundPoolPlayback
) {
    return withContext(Dispatchers.Main) {
        //播放音效
        playback.playSound(0)
    }
}
