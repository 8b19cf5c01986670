/*
 * Shows a spoken-answer evaluation report. It requests a record by the "id" extra through
 * AISpokenViewModel, writes the total score and transcript into view-bound widgets, and hosts two
 * Compose views that read the same view model. The recording from the first rating entry plays in
 * a lazily built ExoPlayer, whose playing state drives the play/pause icon and the wave animation.
 * A tap on llWenben hides or shows the transcript, and the player is released in onDestroy.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityPingguBaogaoBinding
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class PingGuBaoGaoActivity : BaseVmActivity<AISpokenViewModel>() {
    /**
     * initView assigns this from the intent, and initData passes it to getRecordInfo.
     */
    var id: String = "-1"
    var qId: Int = -1

    lateinit var wxUtil: WXUtil

    /**
     * Tracks whether the transcript is visible. It starts true, so the first tap on llWenben hides
     * the transcript.
     */
    var explanWenben = true
    /**
     * Built on first access with mContext, so addListener, play/pause and release all act on this
     * same instance.
     */
    private val exoPlay by lazy {
        ExoPlayer.Builder(mContext).build()
    }
    internal val viewBinding: ActivityPingguBaogaoBinding by lazy {
        ActivityPingguBaogaoBinding.inflate(layoutInflater)
    }

    override fun initLister() {
        viewBinding.getPromote.setOnClickListener {
            checkVersion({
                wxUtil.jump2WX()
            }, {
                showToast(getString(R.string.add_friends_wechat))
            })
        }
        viewBinding.llWenben.setOnClickListener {
            if (explanWenben) {
                viewBinding.userAudioTextAll.visibility = View.GONE
                viewBinding.wenben.text = "显示文本"
                explanWenben = false
            } else {
                viewBinding.userAudioTextAll.visibility = View.VISIBLE
                explanWenben = true
                viewBinding.wenben.text = "关闭文本"
            }
        }
        viewBinding.llTips.setOnClickListener {
            startActivity(Intent(mContext, TipsActivityCompose::class.java))
        }

        // This one listener keeps the icon and the wave in step with the player however playback
        // stops, whether from a pause tap or the end of the recording.
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {

            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    viewBinding.voiceWaveView.playAnimation()
                    viewBinding.ivAudio.setImageResource(R.mipmap.icon_speak_play_pasue)
                } else {
                    viewBinding.ivAudio.setImageResource(R.mipmap.icon_speak_play)
                    viewBinding.voiceWaveView.pauseAnimation()
                    // Resetting progress to 0 rewinds the wave so its animation restarts from the
                    // beginning on the next play.
                    viewBinding.voiceWaveView.progress = 0f
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop runs only while playing, but release always runs to free the player.
        if (exoPlay.isPlaying) {
            exoPlay.stop()
        }
        exoPlay.release()
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        wxUtil = WXUtil(this)
        // The !! throws if the launching Intent has no string extra "id", so every caller must
        // supply it.
        id = this.intent.getStringExtra("id")!!
        viewBinding.mtoolbar.toolbar.initCustomBar({
            onBackPressed()
        }).initRightTitle("").initCenterTitle("评估报告")
        (viewBinding.mtoolbar.toolbar.findViewById(R.id.ll_zhinan) as View).visibility = View.INVISIBLE

        viewBinding.composePingTop.setContent {
            TopPingFenInfo(mViewModel)
        }
        viewBinding.composeView.setContent {
            PingGuScreen(mViewModel)
        }
    }

    override fun initData() {
        mViewModel.getRecordInfo(id)
        mViewModel.mGetRecordInfoBean.observe(this) {
            if (it != null) {
                viewBinding.totalScore.text = "${it.totalScore}"
            }
            // Only the first rating entry is used. An empty list leaves the transcript and audio
            // untouched, while the score is still written.
            if (it != null && it.aiHistoricalRatingVoList.isNotEmpty()) {
                //录音链接
                val userAnswerAudio = it.aiHistoricalRatingVoList[0].userAnswerAudio
                //录音文本语料
                val userAudioTextAll = it.aiHistoricalRatingVoList[0].userAudioTextAll
                viewBinding.userAudioTextAll.text = userAudioTextAll
                //播放
                if (!TextUtils.isEmpty(userAnswerAudio)) {
                    // Each emission that carries audio sets the media item again and replaces the
                    // click listener, so the button always controls the latest recording.
                    initExoPlay(userAnswerAudio)
                    viewBinding.ivAudio.setOnClickListener {
                        if (exoPlay.isPlaying) {
                            exoPlay.pause()
                        } else {
                            // A finished recording replays from the start; a paused one resumes.
                            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekToDefaultPosition()
                            exoPlay.play()
                        }
                    }
                    // The callback's value goes straight into tvAudioTime, so it must already be
                    // display text.
                    getAudioDurationFromUrl(userAnswerAudio) {
                        viewBinding.tvAudioTime.text = it
                    }
                }
            }
        }

    }
    private fun initExoPlay(audioPath: String) {
        if (TextUtils.isEmpty(audioPath)) return
        val item = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(item)
        // prepare loads the source here, so the first tap on ivAudio can start playback with
        // play() alone.
        exoPlay.prepare()

    }

    val fragments = ArrayList<Fragment>()

    override fun onStop() {
        super.onStop()
        // Only the shared AppPlayer is stopped here; exoPlay is left alone until onDestroy.
        AppPlayer.instance().stop()
    }
}
