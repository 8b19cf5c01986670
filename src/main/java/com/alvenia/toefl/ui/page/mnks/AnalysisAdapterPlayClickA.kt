/*
 * Click listener that forwards each tap to AnalysisAdapter.playVoiceA, passing on the player array
 * and views it captured when built. It keeps no other state.
 */
package com.alvenia.toefl.ui.page.mnks

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alvenia.toefl.widget.VoiceWaveView

class AnalysisAdapterPlayClickA(val players: Array<MediaPlayer?>,val iconA: ImageView,val waveA: VoiceWaveView,val adapter: AnalysisAdapter,val timeA: TextView):View.OnClickListener {

    override fun onClick(view: View?) {
        AnalysisAdapter.playVoiceA(players,iconA,waveA,adapter,timeA,view)
    }

}
