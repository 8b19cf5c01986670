/*
 * Plays one audio clip from a URL-encoded string argument, shows its length and elapsed time on a
 * progress bar and labels, and calls the hosting activity's nextPage when playback ends or the
 * start view is tapped. onCreateView reads the URL, initExoPlay decodes and prepares it, and the
 * first onResume while the fragment is visible starts playback. A player listener turns a
 * once-per-second main-thread refresh loop on and off as playback starts and stops. onPause and
 * onResume remember whether playback should continue, and onDestroy releases the player.
 */
package com.alvenia.toefl.ui.typetest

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

class ListenerTwoStartFragment : BaseFragment() {


    companion object {
        /**
         * The URL is stored under the "audioUrl" key, which onCreateView reads back.
         */
        fun newInstance(audioUrl: String): ListenerTwoStartFragment {
            val fragment = ListenerTwoStartFragment()
            val args = Bundle()
            args.putString("audioUrl", audioUrl)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding by lazy { FragmentListenerTwoStartBinding.inflate(layoutInflater) }

    /**
     * This is null if the argument is absent, and initExoPlay then leaves the player without
     * media.
     */
    private var audioUrl: String? = ""


    /**
     * The player is built on first access, which needs an attached context, and the same instance
     * is used until onDestroy releases it.
     */
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .build()
    }
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * This must be assigned in initView before startWatchProgress runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var changeSeekBarRunnable: Runnable

    override fun layoutId(): Int {
        return R.layout.fragment_listener_two_start
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        audioUrl = arguments?.getString("audioUrl")

        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // Each run calls startWatchProgress, which posts this same runnable again, so the refresh
        // repeats every second until endWatchProgress removes it.
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }
    }

    override fun initData() {
        initExoPlay(audioUrl)
    }

    override fun initLister() {
        viewBinding.tvStart.setOnClickListener {
            (activity as EvalStartActivity).nextPage()
        }
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    //播放就绪
                    ExoPlayer.STATE_READY -> {
                        // The duration is in milliseconds, so the bar's range is 0 to duration; a
                        // 90000 ms clip gives max 90000, matching the millisecond positions
                        // written in startWatchProgress.
                        val mDuration = exoPlay.duration
                        //设置音频进度条的最大值
                        viewBinding.pbContentTime.max = mDuration.toInt()
                        viewBinding.tvContentTime.text = formatAudioTime(mDuration)
                    }
                    //播放结束
                    ExoPlayer.STATE_ENDED -> {
                        (activity as EvalStartActivity).nextPage()
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The loop follows isPlaying, so updates stop whenever the player is paused or not
                // actually playing.
                if (isPlaying) {
                    startWatchProgress()
                } else {
                    endWatchProgress()
                }
            }
        })
    }

    /**
     * This makes the first visible onResume start playback only once.
     */
    private var isLoaded = false

    private var resumeOnReturn = false

    override fun onResume() {
        // Playback that onPause stopped is restored first. The isLoaded branch handles only the
        // first start and is skipped while the fragment is hidden.
        if (resumeOnReturn) {
            exoPlay.playWhenReady = true
            resumeOnReturn = false
        }
        if (!isLoaded && !isHidden) {
            exoPlay.playWhenReady = true
            isLoaded = true
        }
        super.onResume()
    }


    private fun initExoPlay(audioPath: String?) {
        // With a null or empty path no media is set, so STATE_READY never arrives and the bar
        // stays empty.
        if (TextUtils.isEmpty(audioPath)) {
            return
        }
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        //加载音频数据源
        val mediaItem: MediaItem =
            MediaItem.fromUri(URLDecoder.decode(audioPath, "UTF-8"))
        //设置音频资源
        exoPlay.setMediaItem(mediaItem);
        //预加载音频
        exoPlay.prepare();
    }


    fun startWatchProgress() {
        // The next tick is posted before the views are updated, and once playWhenReady is false no
        // new tick is posted.
        if (exoPlay.playWhenReady) {
            mainHandler.postDelayed(
                changeSeekBarRunnable,
                1000
            )
            viewBinding.pbContentTime.progress =
                (exoPlay.currentPosition * 100 / exoPlay.duration).toInt()
            viewBinding.pbContentTime.progress = exoPlay.currentPosition.toInt()
            viewBinding.tvContentTimea.text = formatAudioTime(exoPlay.currentPosition)
        }
    }

    /**
     * Removing a runnable that is not queued has no effect.
     */
    fun endWatchProgress() {
        //停止刷新进度
        mainHandler.removeCallbacks(
            changeSeekBarRunnable
        )
    }

    override fun onPause() {
        // playWhenReady is saved so onResume can continue playback; setting it to false pauses
        // without dropping the prepared media.
        resumeOnReturn = exoPlay.playWhenReady
        exoPlay.playWhenReady = false
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the player cannot be used again.
        exoPlay.release()
        isLoaded = false
    }

}
