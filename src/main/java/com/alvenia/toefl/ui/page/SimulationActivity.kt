/*
 * Runs the speaking simulation step. It reads a task bean and a material bean from the intent,
 * puts their names in the toolbar title, renders the reading material as HTML in a web view, and
 * plays the first question's side audio with ExoPlayer. The player's state drives the voice wave
 * view, which starts when playback is ready. When the audio ends the page opens
 * ReadingTimeActivity, and the next button opens ListeningActivity. Both receive the same two
 * extras under the same keys this page read them from. Playback is set up in onStart, paused in
 * onPause and released in onDestroy, so leaving and coming back sets the audio up again from its
 * start.
 */
package com.alvenia.toefl.ui.page

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.databinding.ActivitySimulationBinding
import com.alvenia.toefl.ui.viewmodel.SimulationViewModel
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.toBundle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * 听和说  口语-模拟页面
 *
 */
class SimulationActivity : BaseVmActivity<SimulationViewModel>() {
    /**
     * Both beans are assigned only in initView from the intent extras. Reading either before that
     * throws, which is why onStart checks mOriginalInfoBean first.
     */
    private lateinit var taskBean: ChildrenBean
    private lateinit var mOriginalInfoBean: OriginalInfoBean
    /**
     * Built on first use. This one instance serves playback, the listener added in initLister,
     * pausing and release.
     */
    private val exoPlay: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }
    /**
     * Inflated once, lazily, so layoutView and every view lookup share the same binding and its
     * views.
     */
    private val viewBinding: ActivitySimulationBinding by lazy {
        ActivitySimulationBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View = viewBinding.root
    override fun initView(savedInstanceState: Bundle?) {
        // Both extras must be present with these types. A missing or mismatched extra makes the
        // cast throw, and the page cannot open.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        mOriginalInfoBean = intent.getParcelableExtra("OriginalInfoBean") as OriginalInfoBean
        // The toolbar back arrow acts like system back. The title joins parentName and name with
        // one space, so "A" and "B" give "A B".
        viewBinding.simulationToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("${taskBean.parentName} ${taskBean.name}")
        initVoiceWaveView()
        // With no reading material the web view is left unloaded, and only the text view is set to
        // empty.
        if (!TextUtils.isEmpty(mOriginalInfoBean.readingMaterial)) {
            // The material and an HTML template containing a #{mySelf} marker are handed to
            // MyStringUtil.getMaterial. The returned string is loaded as UTF-8 HTML with no base
            // URL.
            val readingMaterialHtml = MyStringUtil.getMaterial(
                mOriginalInfoBean.readingMaterial!!,
                "<html lang='en'>\n<head>\n<style type=\"text/css\">\np {color:gray;font-size:16px;font-weight:bold;line-height :26px;width:100%;}\nstrong {color:black;font-size:18px}\n</style></head>\n\n<body>\n#{mySelf}</body>\n</html>"
            )
            viewBinding.llReading.webviewMaterial.loadDataWithBaseURL(
                null,
                readingMaterialHtml,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            viewBinding.llReading.tvReadContent.setText("")
        }
    }

    override fun initData() {

    }

    private fun initVoiceWaveView() {
        viewBinding.llPalyDynamic.voiceWaveView.initMyVoiceWaveView()
    }

    override fun onStart() {
        // Touching an unassigned lateinit throws, so playback is skipped until initView has set
        // the material bean.
        if (::mOriginalInfoBean.isInitialized) {
            // Only the first question's sideAudio is used. A null or empty question list, or an
            // empty path, leaves the player without media.
            if (mOriginalInfoBean.questions != null && mOriginalInfoBean.questions!!.isNotEmpty()) {
                val sideAudio = mOriginalInfoBean.questions!![0].sideAudio
                if (!TextUtils.isEmpty(sideAudio)) {
                    initExoPlay(sideAudio!!)
                }
            }
        }
        super.onStart()
    }

    override fun initLister() {
        // Forwards the same task and material beans to ListeningActivity.
        // ActivityNotFoundException and NullPointerException thrown while starting it are caught
        // here.
        viewBinding.shTvNext.click {
            val extras = mapOf("taskBean" to taskBean, "OriginalInfoBean" to mOriginalInfoBean)
            try {
                val intent = Intent(this@SimulationActivity, ListeningActivity::class.java)
                if (extras.isNotEmpty()) {
                    intent.putExtras(extras.toBundle())
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }
        // State changes from the shared player drive both the wave animation and the move to the
        // next page.
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {}
                    Player.STATE_BUFFERING -> {}
                    // The wave only begins once the player reports READY, so it stays still while
                    // the audio is buffering.
                    Player.STATE_READY -> viewBinding.llPalyDynamic.voiceWaveView.start()

                    // When the side audio finishes, the page moves on to ReadingTimeActivity with
                    // the same two extras.
                    Player.STATE_ENDED -> {
                        val extras = mapOf(
                            "taskBean" to taskBean,
                            "OriginalInfoBean" to mOriginalInfoBean
                        )
                        try {
                            val intent = Intent(this@SimulationActivity, ReadingTimeActivity::class.java)
                            if (extras.isNotEmpty()) {
                                intent.putExtras(extras.toBundle())
                            }
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        } catch (e: NullPointerException) {
                        }
                    }
                }
            }
        })
    }

    /**
     * Sets one media item from the path and turns on play-when-ready before prepare. Because of
     * that order, playback starts by itself as soon as loading reaches READY.
     */
    private fun initExoPlay(audioPath: String) {
        val mediaItem = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(mediaItem)
        exoPlay.playWhenReady = true
        exoPlay.prepare()//调用后播放器将开始获取资源加载音视频
    }

    /**
     * Pausing clears play-when-ready and stops the wave. The next onStart sets the media item
     * again and prepares, which turns play-when-ready back on.
     */
    override fun onPause() {
        exoPlay.pause()
        viewBinding.llPalyDynamic.voiceWaveView.stop()
        super.onPause()

    }

    /**
     * The player is released after the superclass teardown and must not be used after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
        viewBinding.llPalyDynamic.voiceWaveView.stop()
    }
}
