/*
 * Suspend action that starts playback of one URL on the shared AppPlayer, stopping current audio
 * first while ignoring any exception that stop throws.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.utils.AppPlayer

import kotlinx.coroutines.CoroutineScope

class ListeningStep2PlayAudio(val audioUrl: String,
val playerListener: ListeningStep2PlayerListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 播放音频
        runCatching {
            AppPlayer.instance().stop()
        }
        AppPlayer.instance().playByUrlNoTimer(audioUrl,playerListener)
    }
}
