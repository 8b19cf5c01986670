/*
 * Shows one spoken question with its audio clip, the poster's avatars, the exam time and a
 * ModelEssayFragment below. Both beans come from Parcelable intent extras, and initView reads them
 * before anything else uses them. It then prepares the lazily built ExoPlayer, which starts on its
 * own once ready. initLister wires the play button to pause and resume. It also adds a player
 * listener that shows the clip length once it is known and keeps the button icon and wave
 * animation in step with playback. The player is paused in onPause and released in onDestroy.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.FragmentUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.jijing.SpokenListBean
import com.alvenia.toefl.bean.jijing.SpokenQuestionInfoBean
import com.alvenia.toefl.databinding.ActivityModelEssayDetailBinding
import com.alvenia.toefl.ui.fragments.jijing.ModelEssayFragment
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.formatQuotesAudioTime
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadImg
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class ModelEssayDetailActivity : BaseActivity() {

    private val viewBinding: ActivityModelEssayDetailBinding by lazy {
        ActivityModelEssayDetailBinding.inflate(layoutInflater)
    }

    /**
     * Created on first access. onDestroy releases it, so nothing may use it after that.
     */
    private val exoPlay: ExoPlayer by lazy { ExoPlayer.Builder(mContext).build() }

    /**
     * Both beans are set at the start of initView; reading either one earlier throws.
     */
    private lateinit var bean: SpokenQuestionInfoBean

    private lateinit var outBean: SpokenListBean

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        // The !! makes both extras required: a launch without either one fails here.
        bean = intent.getParcelableExtra("spokenQuestionInfoBean")!!
        outBean = intent.getParcelableExtra("outBean")!!
        viewBinding.tvQuestion.text = bean.question.delHtml()
        viewBinding.voiceWaveView.initMyVoiceWaveView()
        viewBinding.voiceWaveView.setLineColor(resources.getColor(R.color.white))
        viewBinding.modelEssayToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("高分范文")

        // The fragment gets the same question bean and fills jjfg_content, below the question and
        // player. A recreated screen keeps the fragment the system restored.
        if (savedInstanceState == null) FragmentUtils.add(
            supportFragmentManager, ModelEssayFragment.newInstance(bean),
            R.id.jjfg_content
        )
        // An empty audio path returns early, so the player is left with no media item.
        initExoPlay(bean.questionAudio)
        val avatarList = outBean.avatar
        if (!avatarList.isNullOrEmpty()) {
            // Up to three avatars are shown
            for (i in avatarList.indices) {
                when (i) {
                    0 -> viewBinding.ivImageA.loadImg(mContext, avatarList[i])
                    1 -> viewBinding.ivImageB.loadImg(mContext, avatarList[i])
                    2 -> viewBinding.ivImageC.loadImg(mContext, avatarList[i])
                }
            }
        }
        // The exam time comes from the list bean, not the question bean.
        viewBinding.tvCompletedNumber.text = "考试时间：${outBean.examinationTime}"
    }

    override fun initLister() {
        viewBinding.ivPlay.click {
            if (exoPlay.isPlaying) {
                exoPlay.pause()
            } else {
                // A press after a pause resumes; only a clip that has ended replays from the start.
                if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekToDefaultPosition()
                exoPlay.play()
            }
        }
        // The listener is the only place that updates the duration label, the play icon and the
        // wave view.
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // ExoPlayer reports no real duration until the media is ready, so the label is
                // filled on STATE_READY.
                if (playbackState == Player.STATE_READY) {
                    viewBinding.tvAudioTime.text =
                        exoPlay.duration.formatQuotesAudioTime()
                }
            }

            // Pauses from the button, from onPause and from the clip reaching its end all arrive
            // here as isPlaying false.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    viewBinding.voiceWaveView.start()
                    viewBinding.ivPlay.setImageResource(R.mipmap.icon_speaking_stop)
                } else {
                    viewBinding.ivPlay.setImageResource(R.mipmap.icon_speaking_play)
                    viewBinding.voiceWaveView.stop()
                }
            }
        })
    }

    /**
     * Repeat is off so the clip stops in STATE_ENDED, which the play button checks to seek back.
     * playWhenReady makes playback start as soon as prepare finishes buffering.
     */
    private fun initExoPlay(audioPath: String) {

        if (TextUtils.isEmpty(audioPath)) {
            return
        }
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        val mediaItem = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(mediaItem)
        exoPlay.prepare()
        exoPlay.playWhenReady = true

    }

    /**
     * Pausing stops the audio when the screen leaves the foreground. Nothing resumes it, so the
     * user presses play again.
     */
    override fun onPause() {
        exoPlay.pause()
        super.onPause()
    }

    /**
     * Release frees the player's resources; the lazy instance cannot be played again.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
    }
}
