/*
 * Plays the writing section's listening audio and mirrors its progress on the page built by
 * XieZuoTingLiView. A URL from the shared MnksPartViewModel is decoded and handed to one
 * ExoPlayer. The player's listener sets the bar's maximum once the track is ready, and starts or
 * stops a once-per-second main-thread poll as playback starts or stops. Lifecycle callbacks pause,
 * resume and finally release that player.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.utils.formatAudioTime
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.net.URLDecoder

class XieZouTingLiActivity : BaseActivity() {
    val view by lazy {
        XieZuoTingLiView(this)
    }
    private val exoPlay by lazy {
        ExoPlayer.Builder(this.mContext).build()
    }
    private lateinit var changeSeekBarRunnable: Runnable
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Scoped to the application object rather than this activity, so every screen that asks this
     * way gets the same MnksPartViewModel instance.
     */
    val viewModel by lazy {
        ViewModelProvider(application as App)
            .get(MnksPartViewModel::class.java)
    }
    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A tap that no child handles moves on to the writing screen, and finish() drops this page
        // from the back stack. The button has no listener of its own, so a tap on it lands here
        // too.
        view.setOnClickListener {
            startActivity(Intent(this, MWriteActivity::class.java))
            finish()
        }
        view.back.setOnClickListener {
            finish()
        }
        // The runnable re-enters startWatchProgress, which posts it again, so the two form a loop
        // that keeps going only while the player reports isPlaying.
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }
    }

    private fun initExoPlay(audioPath: String) {
        //判空
        if (TextUtils.isEmpty(audioPath)) {
            showToast("音频为空")
            return
        }
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        // 解码音频地址
        val uri = URLDecoder.decode(audioPath, "UTF-8")
        // 创建一个MediaItem对象
        val mediaItem = MediaItem.fromUri(uri)
        // 设置要播放的媒体项
        exoPlay.setMediaItem(mediaItem)
        //准备播放
        exoPlay.prepare()
        // 开始播放
        exoPlay.playWhenReady = true

    }


    override fun initData() {
        viewModel.xieZuoTingLiUrl.observe(this) {
            initExoPlay(it)
        }
    }

    override fun initLister() {
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        val duration = exoPlay.getDuration();
                        // Duration is in milliseconds, so a 95,000 ms track gives max 95000 and
                        // progress can be set straight from currentPosition.
                        view.progressBar.max = duration.toInt()
                        view.tvContentTime.text = formatAudioTime(duration!!)


                    }


                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Pausing in onPause, or reaching the end of the track with repeat off, reports
                // false and cancels the pending tick.
                if (isPlaying) {
                    startWatchProgress()
                } else {
                    endWatchProgress()
                }
            }
        })
    }


    fun startWatchProgress() {
        if (exoPlay.isPlaying) {
            view.tvContentTimea.text = "00:00"
            // Schedules the next tick before reading the position. At 30,000 ms into a 95,000 ms
            // track, the bar is about a third full.
            mainHandler.postDelayed(changeSeekBarRunnable, 1000)
            val cp = exoPlay.currentPosition.toInt()
            val du = exoPlay.duration
            view.tvContentTimea.text = formatAudioTime(exoPlay.currentPosition)
            view.progressBar.progress = cp
        }
    }

    fun endWatchProgress() {
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }

    override fun onResume() {
        exoPlay.playWhenReady = true
        super.onResume()
    }

    override fun onPause() {
        exoPlay.playWhenReady = false
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
    }
}
