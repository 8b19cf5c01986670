/*
 * Releases the given ExoPlayer when a Compose DisposableEffect leaves composition, because an
 * instance of this class is returned as the effect's result.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

/**
 * 在DisposableEffect结束之前销毁音频播放器。
 *
 * @property player 要销毁的ExoPlayer实例。
 */
class AudioPlayerDisposable(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()  // 释放ExoPlayer相关资源
    }
}
