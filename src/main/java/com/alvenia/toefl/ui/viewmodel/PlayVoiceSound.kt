/*
 * Plays sound 0 of the given playback on the main dispatcher and resumes the caller afterwards.
 */
package com.alvenia.toefl.ui.viewmodel

import com.lzx.starrysky.playback.SoundPoolPlayback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playVoiceSound(
    playback: SoundPoolPlayback
) {
    return withContext(Dispatchers.Main) {
        //播放音效
        playback.playSound(0)
    }
}
