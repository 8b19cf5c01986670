/*
 * Sets the original-audio icon on one follow row from a play state passed as a drawable resource
 * id; the stop state also stops the activity's player. Any other value, including null, changes
 * nothing.
 */
package com.alvenia.toefl.ui.jt

import com.alvenia.toefl.R

class FollowAdapterPlayStateLambda(
    private val holder: NewIntensiveListeningActivity.ViewPagerAdapter.FollowAdapter.ViewHolder,
    private val activity: NewIntensiveListeningActivity
) :
    (Int?) -> Unit {
    override fun invoke(playState: Int?) {
        when (playState) {
            R.mipmap.icon_speak_bigplay -> {
                holder.followReadItem.imageOriginal.setImageResource(R.mipmap.icon_gendu_play)
            }

            R.mipmap.icon_listening_stop -> {
                holder.followReadItem.imageOriginal.setImageResource(R.mipmap.icon_gendu_stop_gray)
                activity.exoPlay.stop()
            }
        }
    }
}
