/*
 * Tears down a video player when a Compose DisposableEffect leaves composition. It stops the
 * progress coroutine, detaches the listener, and then releases the player.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Job

/**
 * 在DisposableEffect结束之前销毁视频播放器。
 *
 * @property progressUpdateJob 视频播放器进度更新的协程Job。
 * @property exoPlayer 要销毁的ExoPlayer实例。
 * @property listener 要销毁的播放器事件监听器。
 */
class VideoPlayerDisposable(
    private val progressUpdateJob: Job,
    private val exoPlayer: ExoPlayer,
    private val listener: Player.Listener
) : DisposableEffectResult {
    override fun dispose() {
        // This is cancelled first so the loop stops reading the position of a player that is about
        // to be released.
        progressUpdateJob.cancel()
        exoPlayer.removeListener(listener)  // 移除事件监听器
        exoPlayer.release()  // 释放ExoPlayer相关资源
    }
}
