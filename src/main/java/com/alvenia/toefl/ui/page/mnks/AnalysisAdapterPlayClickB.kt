/*
 * Click listener that forwards each tap to AnalysisAdapter.playVoiceB with the captured player
 * array, the A and B icons and waves, timeA and the tapped view.
 */
package com.alvenia.toefl.ui.page.mnks

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alvenia.toefl.widget.VoiceWaveView

class AnalysisAdapterPlayClickB(val players: Array<MediaPlayer?>, val iconA: ImageView, val waveA: VoiceWaveView, val adapter: AnalysisAdapter, val timeA: TextView, val waveB: VoiceWaveView, val iconB: ImageView):View.OnClickListener {


    override fun onClick(view: View?) {
        AnalysisAdapter.playVoiceB(players,iconA,waveA,adapter,timeA,waveB,iconB,view)
    }

}
