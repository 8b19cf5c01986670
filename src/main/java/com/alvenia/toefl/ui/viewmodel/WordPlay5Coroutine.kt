/*
 * Suspending wrapper that calls playSound(0) on its held SoundPoolPlayback.
 */
package com.alvenia.toefl.ui.viewmodel

import com.lzx.starrysky.playback.SoundPoolPlayback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WordPlay5Coroutine (private val playback:SoundPoolPlayback) {
    suspend operator fun invoke() {
        // The caller suspends until playSound returns on the main thread.
        withContext(Dispatchers.Main) {
            playback.playSound(0)
        }
    }
}
