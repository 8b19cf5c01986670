/*
 * Forwards a click on any view it is attached to into the adapter's handleVoiceClick, passing the
 * three image and wave-view pairs captured at construction along with the clicked view.
 */
package com.alvenia.toefl.ui.page.mnks

import android.view.View
import android.widget.ImageView
import com.alvenia.toefl.widget.VoiceWaveView

class AnalysisAdapterbakbakClickListener(
    private val adapter: AnalysisAdapterbakbak,
    private val imageA: ImageView,
    private val waveA: VoiceWaveView,
    private val waveB: VoiceWaveView,
    private val imageB: ImageView,
    private val waveC: VoiceWaveView,
    private val imageC: ImageView
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The first pair is passed image then wave, but the other two are passed wave then image,
        // matching the constructor order.
        adapter.handleVoiceClick(
            imageA, waveA,
            waveB, imageB,
            waveC, imageC,
            view
        )
    }
}
