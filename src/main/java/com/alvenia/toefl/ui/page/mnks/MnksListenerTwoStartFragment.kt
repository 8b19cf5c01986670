/*
 * Plays one audio clip on a section intro page inside MListenActivity and shows its progress.
 * Arguments are read in onCreateView; initView sets the labels, hides the countdown and pauses
 * both part timers; initData loads the clip; initLister wires the start button and the player
 * listener. While the clip plays, a runnable reposts itself every second on the main thread to
 * refresh the elapsed time and progress bar, and stopping playback removes it. When playback ends
 * the page advances, unless the user already tapped start, which clickNextPage records. The player
 * is paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.alvenia.toefl.ui.page.mnks

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentListenerTwoStartBinding
import com.alvenia.toefl.utils.formatAudioTime
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

import java.net.URLDecoder

class MnksListenerTwoStartFragment : BaseFragment() {
    private var audioUrl: String? = ""
    private var name1: String? = ""
    private var name2: String? = ""
    private var title: String? = ""

    override fun layoutId(): Int {
        return R.layout.fragment_listener_two_start
    }

    companion object {
        fun newInstance(
            audioUrl: String, name1: String, name2: String, title: String
        ): MnksListenerTwoStartFragment {
            val fragment = MnksListenerTwoStartFragment()
            val args = Bundle()
            args.putString("audioUrl", audioUrl)
            args.putString("name1", name1)
            args.putString("name2", name2)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding by lazy { FragmentListenerTwoStartBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // These may be null; initExoPlay treats null or empty audioUrl by showing a toast and
        // loading nothing.
        audioUrl = arguments?.getString("audioUrl")
        name1 = arguments?.getString("name1")
        name2 = arguments?.getString("name2")
        title = arguments?.getString("title")

        return viewBinding.root
    }

    private val myListAct by lazy {
        activity as MListenActivity
    }

    override fun initView(rootView: View) {
        // Must be assigned before playback starts, since startWatchProgress posts it; each run
        // posts it again, which forms the one-second loop.
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }
        myListAct.setTitltName(title)
        viewBinding.tvPartTip.setText(name1)
        viewBinding.tvTestType.setText(name2)
        myListAct.showDaoJishi(false)
        myListAct.pausePart1JiShi()
        myListAct.pausePart2JiShi()
    }

    override fun initData() {
        initExoPlay(audioUrl)
    }

    override fun initLister() {
        viewBinding.tvStart.setOnClickListener {
            // Set before advancing, so a later STATE_ENDED does not advance a second time.
            clickNextPage = true
            myListAct.nextPage()
        }
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        val duration = exoPlay.duration
                        // Max and progress both use milliseconds: a 95,000 ms clip gives max
                        // 95000, and at 30,500 ms the bar shows 30500, about a third full.
                        viewBinding.pbContentTime.max = duration.toInt()
                        viewBinding.tvContentTime.text = formatAudioTime(duration)
                    }

                    Player.STATE_ENDED -> {
                        if (!clickNextPage) {
                            myListAct.nextPage()
                        }
                    }

                    else -> {

                    }
                }
            }

            // Polling follows the playing flag, so nothing stays posted while paused, buffering or
            // ended.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    startWatchProgress()
                } else {
                    endWatchProgress()
                }
            }
        })
    }

    private var isLoaded = false
    override fun onResume() {
        if (!isLoaded) {
            if (!isHidden()) {
                isLoaded = true
            }
        }
        // Resumes playback on every resume, including after onPause paused it.
        exoPlay.setPlayWhenReady(true)
        super.onResume()
    }

    /**
     * Built on first use from the attached context; initLister touches it even when no media was
     * loaded.
     */
    private val exoPlay by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    private fun initExoPlay(audioPath: String?) {
        // isEmpty is true for null and "", so the player then stays without a media item.
        if (TextUtils.isEmpty(audioPath)) {
            showToast("音频为空")
            return
        }
        exoPlay.setRepeatMode(Player.REPEAT_MODE_OFF)
        // URLDecoder turns percent escapes such as "%20" into their characters and also turns "+"
        // into a space.
        val mediaItem: MediaItem = MediaItem.fromUri(URLDecoder.decode(audioPath, "UTF-8"))
        exoPlay.setMediaItem(mediaItem)
        exoPlay.prepare()
        exoPlay.setPlayWhenReady(true)
    }

    var clickNextPage = false
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    private lateinit var changeSeekBarRunnable: Runnable

    /**
     * The runnable is reposted before reading the position; the isPlaying check ends the chain
     * once playback has stopped.
     */
    fun startWatchProgress() {
        if (exoPlay.isPlaying) {
            viewBinding.tvContentTimea.text = "00:00"
            mainHandler.postDelayed(changeSeekBarRunnable, 1000)
            val currentPosition = exoPlay.currentPosition.toInt()
            val totalDuration = exoPlay.duration

            // 更新进度条
            viewBinding.tvContentTimea.text = formatAudioTime(exoPlay.currentPosition)
            viewBinding.pbContentTime.setProgress(currentPosition)
        }
    }

    fun endWatchProgress() {
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }

    override fun onPause() {
        exoPlay.setPlayWhenReady(false)
        super.onPause()
    }


    /**
     * The player is released after super and cannot be used again; a new fragment instance builds
     * its own.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
        isLoaded = false
    }
}
