/*
 * Shows a bottom popup that plays back a recorded clip before it is submitted. One lazily built
 * ExoPlayer gets the clip path in onCreate, and a player listener keeps the play icon and the
 * Lottie wave in step with playback. The submit button closes the popup and reports through
 * BottomItemClick. onDismiss releases the player, so the popup cannot play again after it closes.
 */
package com.alvenia.toefl.ui.page.mnks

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

class RecordFinishDlg(
    val mContext: Context,
    val pathAudio: String,
    val audioTime: Long,
    val mClickListener: BottomItemClick
) : BottomPopupView(mContext) {

    lateinit var ivAudioPlayBtn: ImageView
    lateinit var tvAudioTime: TextView
    lateinit var tv_submit_an: TextView
    lateinit var voiceWaveView: LottieAnimationView
    /**
     * The player is built on first use. onCreate always uses it, so onDismiss always has an
     * instance to release.
     */
    private val exoPlay by lazy { ExoPlayer.Builder(mContext).build() }
    override fun getImplLayoutId(): Int {
        return R.layout.dlg_record
    }

    override fun onCreate() {
        ivAudioPlayBtn = findViewById(R.id.iv_play)
        tvAudioTime = findViewById(R.id.tv_audio_time)
        tv_submit_an = findViewById(R.id.tv_submit_an)
        voiceWaveView = findViewById(R.id.voiceWaveView)
        // The tap only starts or pauses playback. The icon and animation change in the listener
        // below, so they also update when the clip ends by itself.
        ivAudioPlayBtn.click {
            if (exoPlay.isPlaying) {
                exoPlay.pause()
            } else {
                // After a pause the clip resumes; a clip that has ended plays from the beginning.
                if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekToDefaultPosition()
                exoPlay.play()
            }
        }
        // The duration is shown with a trailing apostrophe, so an audioTime of 15 reads "15'".
        tvAudioTime.text = "$audioTime'"
        initExoPlay(pathAudio)
        // The listener is added after prepare(), and only isPlaying changes drive the UI.
        // Playback-state changes are ignored.
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    voiceWaveView.playAnimation()
                    ivAudioPlayBtn.setImageResource(R.mipmap.icon_speak_play_pasue)
                } else {
                    ivAudioPlayBtn.setImageResource(R.mipmap.icon_speak_play)
                    // Pausing and then resetting progress to 0 puts the wave back on its first
                    // frame whenever playback stops, whether by a pause or at the end of the clip.
                    voiceWaveView.pauseAnimation()
                    voiceWaveView.progress = 0f
                }
            }
        })

        // The popup is dismissed before the listener is told to save, and the player is released
        // through onDismiss.
        tv_submit_an.setOnClickListener {
            dismiss()
            mClickListener.onSaveAudio()
        }

    }

    private fun initExoPlay(audioPath: String) {

        // With an empty path no media item is set or prepared, so the play button has nothing to
        // play.
        if (TextUtils.isEmpty(audioPath)) {
            return
        }
        val item = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(item)
        exoPlay.prepare()
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 236dp, using the utils getDp rather than a view helper.
        return com.alvenia.toefl.utils.getDp(236)
    }

    interface BottomItemClick {
        fun onSaveAudio()
    }

    override fun onDismiss() {
        // The player is released before the base dismiss handling runs.
        exoPlay.release()
        super.onDismiss()
    }

}
