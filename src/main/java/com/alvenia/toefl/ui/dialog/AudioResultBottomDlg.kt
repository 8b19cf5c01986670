/*
 * Shows a finished recording in a bottom sheet and drives one ExoPlayer instance over it. onCreate
 * loads the file, ties the play icon and the wave animation to the player's playing state, and
 * routes the two buttons to the listener. The player is created on first use in onCreate and
 * released in onDismiss, so a sheet instance plays only while it is shown.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.click
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom sheet after a recording: plays it back, shows its length, and either records again
 * (onResetRecodr) or keeps it (onSaveAudio). Both close the sheet first.
 */
class AudioResultBottomDlg(
    context: Context,
    private val pathAudio: String?,
    private val audioTime: Long,
    private val mClickListener: BottomItemClick
) : BottomPopupView(context) {
    /**
     * Created on first access in onCreate and released in onDismiss; it is not usable after
     * release.
     */
    private val exoPlay by lazy { ExoPlayer.Builder(context).build() }

    interface BottomItemClick {
        fun onResetRecodr()
        fun onSaveAudio()
    }

    override fun getImplLayoutId() = R.layout.dlg_audio_result

    override fun onCreate() {
        val ivPlay = findViewById<ImageView>(R.id.iv_play)
        val wave = findViewById<LottieAnimationView>(R.id.voiceWaveView)
        ivPlay.setImageResource(R.mipmap.icon_speak_play)
        // The length is shown with a trailing double quote, e.g. an audioTime of 12 shows as 12".
        findViewById<TextView>(R.id.tv_audio_time).text = "$audioTime\""
        // A null or empty path leaves the player without media, but the sheet still opens and
        // shows the length.
        if (!TextUtils.isEmpty(pathAudio)) {
            exoPlay.setMediaItem(MediaItem.fromUri(pathAudio!!))
            exoPlay.prepare()
        }
        // Icon and wave follow the player's actual state, so they also reset when playback stops
        // by itself at the end.
        exoPlay.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                ivPlay.setImageResource(if (isPlaying) R.mipmap.icon_speak_play_pasue else R.mipmap.icon_speak_play)
                if (isPlaying) wave.playAnimation() else wave.pauseAnimation()
            }
        })
        ivPlay.click {
            if (exoPlay.isPlaying) {
                exoPlay.pause()
            } else {
                // In the ended state play alone does not restart, so the player first seeks back
                // to the default position.
                if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekToDefaultPosition()
                exoPlay.play()
            }
        }
        findViewById<TextView>(R.id.sh_record_again).click {
            dismiss()
            mClickListener.onResetRecodr()
        }
        findViewById<TextView>(R.id.tv_submit_an).click {
            dismiss()
            mClickListener.onSaveAudio()
        }
    }

    /**
     * Frees the player's resources when the sheet closes.
     */
    override fun onDismiss() {
        exoPlay.release()
        super.onDismiss()
    }
}
