/*
 * Shows the evaluation report for one spoken answer. initData uses the record id that initView
 * reads from the intent, and the view model's record drives the total score, the transcript and
 * the recorded-answer player. The player's playing state switches the play/pause icon and the wave
 * animation. Two tabs page between a detail fragment and a suggestion fragment. The player pauses
 * in onStop, resumes in onStart if it was playing, and is released in onDestroy, while a top-level
 * helper reads the clip length off the main thread.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityPingguBaogao2Binding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.TsFragment
import com.alvenia.toefl.ui.fragments.XiangQingFragment
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayoutMediator

import java.io.IOException

//口说-评估报告
class PingGuBaoGaoActivity2 : BaseVmActivity<AISpokenViewModel>() {

    /**
     * Stays "-1" until initView replaces it with the "id" extra.
     */
    var id = "-1"
    var qId = -1
    /**
     * Tab titles, indexed in the same order the fragments are added, so position n labels
     * fragments[n].
     */
    val order = listOf("批改详情","提升建议")
    /**
     * True while the transcript is visible; each click flips it together with the view's
     * visibility and the label text.
     */
    var explanWenben = true
    /**
     * Built on first access, which is the addListener call in initLister.
     */
    private val exoPlay by lazy {
        ExoPlayer.Builder(mContext).build()
    }
    private val viewBinding: ActivityPingguBaogao2Binding by lazy {
        ActivityPingguBaogao2Binding.inflate(
            layoutInflater
        )
    }

    val fragments: ArrayList<Fragment> = arrayListOf()
    lateinit var wxUtil: WXUtil
    override fun initLister() {
        viewBinding.getPromote.setOnClickListener {
            checkVersion(
                reallyGo = {
                    wxUtil.jump2WX()
                },
                debugGo = {
                    showToast(getString(R.string.add_friends_wechat))
                }
            )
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

        // The wave animation runs only while audio is playing; on pause or end its progress is
        // reset to 0, so the next play starts it from the beginning.
        exoPlay.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    viewBinding.voiceWaveView.playAnimation()
                    viewBinding.ivAudio.setImageResource(R.mipmap.icon_speak_play_pasue)
                } else {
                    viewBinding.ivAudio.setImageResource(R.mipmap.icon_speak_play)
                    viewBinding.voiceWaveView.pauseAnimation()
                    viewBinding.voiceWaveView.progress = 0f
                }

            }

            override fun onPlaybackStateChanged(state: Int) {

            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop only applies to active playback, but release always runs, and after it the player
        // must not be touched again.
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
        // The !! throws if the activity was started without an "id" extra.
        id = intent.getStringExtra("id")!!
        viewBinding.mtoolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("评估报告")
        viewBinding.mtoolbar.toolbar.findViewById<View>(R.id.ll_zhinan).visibility = View.INVISIBLE

        viewBinding.composePingTop.setContent {
            TopPingFenInfo(mViewModel)
        }
    }


    override fun initData() {
        mViewModel.getRecordInfo(id)
        val tab = viewBinding.subtitleTablayout.newTab().setText(order[0])
        viewBinding.subtitleTablayout.addTab(tab, true)
        fragments.add(XiangQingFragment.newInstance())
        val tab1 = viewBinding.subtitleTablayout.newTab().setText(order[1])
        viewBinding.subtitleTablayout.addTab(tab1, false)
        fragments.add(TsFragment.newInstance())
        viewBinding.vpPart.adapter = MyViewPagerAdapter(this, fragments)
        // With only two pages, a limit of 1 keeps both fragments created while either one is
        // shown.
        viewBinding.vpPart.offscreenPageLimit = 1
        // On attach the mediator rebuilds the tabs from the adapter, replacing the two added
        // above, and names each one from order by position.
        TabLayoutMediator(
            viewBinding.subtitleTablayout, viewBinding.vpPart, true, true
        ) { tabK, position ->
            tabK.text = order[position]
        }.attach()


        mViewModel.mGetRecordInfoBean.observe(this) {
            if (it != null) {
                // The displayed total is the average of the diversity, grammar and subject scores
                // run through MyStringUtil's conversion.
                val calculateAverageScore: Double = MyStringUtil.calculateAverageScore(
                    it.diversityScore,
                    it.grammarScore,
                    it.subjectScore
                )
                viewBinding.totalScore.text =
                    MyStringUtil.getFinalScoreBinarySearch(calculateAverageScore).toString()
            }

            if (it != null) {
                // Only the first rating entry is used; an empty list leaves the transcript and
                // audio area unchanged.
                if (it.aiHistoricalRatingVoList.isNotEmpty()) {
                    val userAnswerAudio =
                        it.aiHistoricalRatingVoList[0].userAnswerAudio
                    val userAudioTextAll = it.aiHistoricalRatingVoList[0].userAudioTextAll
                    viewBinding.userAudioTextAll.text = userAudioTextAll
                    // With no audio URL, the player, tap handler and duration label are never set
                    // up.
                    if (TextUtils.isEmpty(userAnswerAudio).not()) {
                        initExoPlay(userAnswerAudio)
                        // Each new record emission resets the media item and replaces this
                        // listener, so taps act on the latest clip.
                        viewBinding.ivAudio.setOnClickListener {
                            if (exoPlay.isPlaying) {
                                exoPlay.pause()
                            } else {
                                // A tap after a pause resumes; a finished clip plays again.
                                if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekToDefaultPosition()
                                exoPlay.play()
                            }
                        }
                        getAudioDurationFromUrl(userAnswerAudio) { duration ->
                            viewBinding.tvAudioTime.text = duration
                        }

                    }
                }
            }
        }
    }

    private fun initExoPlay(audioPath: String) {
        if (TextUtils.isEmpty(audioPath)) return
        // prepare returns at once and loading continues in the background, so a tap can come
        // before the clip is ready.
        val mediaItem: MediaItem = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(mediaItem)
        exoPlay.prepare()
    }

    /** Whether the recording was playing when the screen stopped, so it plays on when it starts again. */
    private var playOnStart = false

    override fun onStart() {
        super.onStart()
        if (playOnStart) exoPlay.play()
    }

    override fun onStop() {
        super.onStop()
        AppPlayer.instance().stop()
        // isPlaying must be read before pause, or it would always be false and playback would
        // never resume in onStart.
        playOnStart = exoPlay.isPlaying
        exoPlay.pause()
    }

}

// 在后台线程读取音频URL的时长（秒），结果在主线程回调
internal fun getAudioDurationFromUrl(audioUrl: String, callback: (String) -> Unit) {
    // MediaPlayer.prepare blocks while it fetches the stream, so it runs on AsyncTask's background
    // executor rather than the main thread.
    AsyncTask.execute {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(audioUrl)
            mediaPlayer.prepare()  // 准备播放，预加载metadata
            val duration = mediaPlayer.duration  // 获取时长，单位为毫秒
            mediaPlayer.release()  // 释放资源
            // 将毫秒转换为秒并格式化
            val timeInSeconds = duration / 1000  // 转换为秒
            val formattedDuration = "$timeInSeconds\""
            // 在主线程中回调
            Handler(Looper.getMainLooper()).post {
                callback(formattedDuration)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
            // 在主线程中回调默认时长
            Handler(Looper.getMainLooper()).post {
                callback("0\"")
            }
        }
    }
}
