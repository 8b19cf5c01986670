// Stand-in for StarrySky's PlaybackStage: the stage a song's playback reached.
package com.lzx.starrysky.manager

import com.lzx.starrysky.SongInfo

class PlaybackStage(val stage: String, val songInfo: SongInfo?) {
    companion object {
        const val PLAYING = "PLAYING"
        const val PAUSE = "PAUSE"
        const val BUFFERING = "BUFFERING"
        /** A song ended. */
        const val IDLE = "IDLE"
        const val ERROR = "ERROR"
    }
}
