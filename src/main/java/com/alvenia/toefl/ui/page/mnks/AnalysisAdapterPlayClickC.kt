/*
 * Click listener that forwards each tap to AnalysisAdapter.playVoiceC. It passes the captured
 * player array, the icon and wave views for A, B and C, timeA and the tapped view.
 */
package com.alvenia.toefl.ui.page.mnks

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alvenia.toefl.widget.VoiceWaveView

class AnalysisAdapterPlayClickC(val players: Array<MediaPlayer?>, val iconA: ImageView, val waveA: VoiceWaveView, val adapter: AnalysisAdapter, val timeA: TextView, val waveB: VoiceWaveView, val iconB: ImageView,val waveC: VoiceWaveView,val iconC: ImageView):View.OnClickListener {


    override fun onClick(view: View?) {
        AnalysisAdapter.playVoiceC(players,iconA,waveA,adapter,timeA,waveB,iconB,waveC,iconC,view)
    }

}
