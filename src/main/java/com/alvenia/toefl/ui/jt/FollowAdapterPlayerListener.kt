/*
 * Redraws the follow adapter's current row whenever playback starts or stops, with payload 1 while
 * playing and 0 otherwise.
 */
package com.alvenia.toefl.ui.jt

import com.google.android.exoplayer2.Player

class FollowAdapterPlayerListener(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.FollowAdapter) :
    Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        adapter.notifyItemChanged(adapter.currentPosition, if (isPlaying) 1 else 0)
    }
}
