/*
 * Replaces JzvdStd's tap behaviour: a tap while playing pauses the media, a tap while paused
 * starts it again, and other states keep the standard toggle. Whatever visibility JzvdStd asks
 * for, the top bar, bottom bar and bottom progress stay hidden.
 */
package com.alvenia.toefl.widget

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/** The full-screen video of the fun-knowledge feed: no control bars; a tap pauses or resumes. */
class MyJzvdStdTiktok @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs) {
    override fun onClickUiToggle() {
        when (state) {
            STATE_PLAYING -> {
                mediaInterface.pause()
                onStatePause()
            }
            STATE_PAUSE -> {
                mediaInterface.start()
                onStatePlaying()
            }
            else -> super.onClickUiToggle()
        }
    }

    /**
     * Only the three bars are forced to GONE; the start button, loading indicator, poster and
     * retry layout keep what JzvdStd passes.
     */
    override fun setAllControlsVisiblity(topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int, posterImg: Int, bottomPro: Int, retryLayout: Int) =
        super.setAllControlsVisiblity(GONE, GONE, startBtn, loadingPro, posterImg, GONE, retryLayout)
}
