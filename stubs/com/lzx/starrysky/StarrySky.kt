// Stand-in for the StarrySky audio library: with() plays a playlist of songs one after another
// through the platform MediaPlayer and reports each stage to the listeners; soundPool() gives the
// short-sound player (SoundPoolPlayback).
package com.lzx.starrysky

import android.media.MediaPlayer
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.playback.SoundPoolPlayback

object StarrySky {
    private val control = PlayerControl()
    private val soundPool = SoundPoolPlayback()

    @JvmStatic
    fun with(): PlayerControl = control

    @JvmStatic
    fun soundPool(): SoundPoolPlayback? = soundPool
}

class SongInfo(var songId: String = "", var songUrl: String? = "")

interface OnPlayerEventListener {
    fun onPlaybackStageChange(stage: PlaybackStage)
}

/** Repeat mode 200 plays the current song again; any other goes on through the list, back to
 *  its start only when isLoop is set. */
class PlayerControl internal constructor() {
    private val listeners = LinkedHashMap<String, OnPlayerEventListener>()
    private val playList = mutableListOf<SongInfo>()
    private var index = 0
    private var repeatMode = 100
    private var isLoop = false
    private var player: MediaPlayer? = null

    fun playMusicByUrl(songUrl: String?) = playMusic(listOf(SongInfo(songUrl ?: "", songUrl)), 0)

    fun playMusic(songInfos: List<SongInfo>, index: Int) {
        playList.clear()
        playList.addAll(songInfos)
        play(index)
    }

    fun pauseMusic() {
        val current = player ?: return
        if (current.isPlaying) {
            current.pause()
            notify(PlaybackStage.PAUSE, playList.getOrNull(index))
        }
    }

    fun clearPlayList() {
        release()
        playList.clear()
    }

    fun setRepeatMode(repeatMode: Int, isLoop: Boolean) {
        this.repeatMode = repeatMode
        this.isLoop = isLoop
    }

    fun addPlayerEventListener(listener: OnPlayerEventListener?, tag: String) {
        if (listener != null) listeners[tag] = listener
    }

    fun removePlayerEventListener(tag: String) {
        listeners.remove(tag)
    }

    private fun play(position: Int) {
        release()
        val song = playList.getOrNull(position) ?: return
        index = position
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            it.start()
            notify(PlaybackStage.PLAYING, song)
        }
        mediaPlayer.setOnCompletionListener {
            val next = when {
                repeatMode == 200 -> index
                index + 1 < playList.size -> index + 1
                isLoop -> 0
                else -> -1
            }
            release()
            notify(PlaybackStage.IDLE, song)
            // A listener may already have started other playback.
            if (player == null && next >= 0) play(next)
        }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            release()
            notify(PlaybackStage.ERROR, song)
            true
        }
        try {
            mediaPlayer.setDataSource(song.songUrl)
            mediaPlayer.prepareAsync()
            notify(PlaybackStage.BUFFERING, song)
        } catch (e: Exception) {
            release()
            notify(PlaybackStage.ERROR, song)
        }
    }

    private fun release() {
        player?.release()
        player = null
    }

    private fun notify(stage: String, song: SongInfo?) {
        listeners.values.toList().forEach { it.onPlaybackStageChange(PlaybackStage(stage, song)) }
    }
}
