package com.alvenia.toefl.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.ui.viewmodel.EMPTY_PLAYBACK_STATE
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * Plays intensive-listening audio in a bound service, so playback belongs to no single screen;
 * MusicServiceConnection binds to it. Its state is published as a PlaybackStateCompat.
 */
class MusicService : Service() {
    inner class LocalBinder : Binder() {
        val service get() = this@MusicService
    }

    private val binder = LocalBinder()
    private lateinit var player: ExoPlayer
    val playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(this).build()
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) = publish()
        })
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    private fun publish() {
        val state = when {
            player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            player.playbackState == Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            player.playbackState == Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            player.playbackState == Player.STATE_IDLE -> PlaybackStateCompat.STATE_NONE
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        playbackState.value = PlaybackStateCompat.Builder()
            .setState(state, player.currentPosition, player.playbackParameters.speed)
            .build()
    }

    /** Loads the audio at url, ready to play from its start. */
    fun prepare(url: String) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
    }

    fun play() {
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        player.play()
    }

    fun pause() = player.pause()

    fun seekTo(position: Long) {
        player.seekTo(position)
        publish()
    }

    fun setSpeed(speed: Float) = player.setPlaybackSpeed(speed)

    /** Repeats the whole audio (true) or stops at its end. */
    fun setRepeat(repeat: Boolean) {
        player.repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    val isPlaying get() = player.isPlaying
    val position get() = player.currentPosition

    /** The audio's length in ms, or 0 while unknown. */
    val duration get() = player.duration.coerceAtLeast(0)
}
