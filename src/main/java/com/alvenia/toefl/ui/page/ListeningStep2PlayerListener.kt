/*
 * Player callbacks for ListeningStep2PlayAudio: when loading succeeds it starts the player if one
 * was supplied and logs the URL, and every other event is ignored.
 */
package com.alvenia.toefl.ui.page

import android.util.Log

import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener

class ListeningStep2PlayerListener(val audioUrl: String) : PlayerListener {
    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
        mediaPlayer?.start()
        // 播放音频逻辑
        Log.d("AudioPlayback", "Playing audio: $audioUrl")
    }

    override fun Loading(mediaPlayer: AppMediaPlay?, i: Int) {}
    override fun onCompletion(mediaPlayer: AppMediaPlay?) {}
    override fun onError() {}
    override fun onTimeOut() {}
}
