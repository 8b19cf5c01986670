/*
 * Click listener with the same captured views as the C listener, but each tap goes to
 * AnalysisAdapter.playVoiceD. The tapped view may be null and is passed on unchecked.
 */
package com.alvenia.toefl.ui.page.mnks

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alvenia.toefl.widget.VoiceWaveView

class AnalysisAdapterPlayClickD(val players: Array<MediaPlayer?>, val iconA: ImageView, val waveA: VoiceWaveView, val adapter: AnalysisAdapter, val timeA: TextView, val waveB: VoiceWaveView, val iconB: ImageView,val waveC: VoiceWaveView,val iconC: ImageView):View.OnClickListener {


    override fun onClick(view: View?) {
        AnalysisAdapter.playVoiceD(players,iconA,waveA,adapter,timeA,waveB,iconB,waveC,iconC,view)
    }

}
