/*
 * Plays a listening task's audio with ExoPlayer and keeps the seek bar, the time labels, the play
 * icon and the speed label in step with it. initView takes the task and original-info beans from
 * the intent and loads the local audio file if it exists, or the bean's URL if not; initLister
 * wires the controls and the player listener. While the player is playing, startWatchProgress
 * moves the seek bar and reposts itself every second through changeSeekBarRunnable, and the loop
 * stops on pause or while the user drags. The next button passes both beans on to
 * QuestionActivity.
 */
package com.alvenia.toefl.ui.page

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.blankj.utilcode.util.FileUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.databinding.ActivityListeningBinding
import com.alvenia.toefl.ui.viewmodel.SimulationViewModel
import com.alvenia.toefl.utils.ExoPlayUtils
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.toBundle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player

class ListeningActivity : BaseVmActivity<SimulationViewModel>() {

    /**
     * Built lazily on first use; onPause pauses it and onDestroy releases it, so it lives no
     * longer than the activity.
     */
    private val exoPlay by lazy {
        ExoPlayer.Builder(this).build()
    }

    override fun layoutView(): View = viewBinding.root
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private lateinit var taskBean: ChildrenBean
    private lateinit var mOriginalInfoBean: OriginalInfoBean
    /**
     * True from touch start to touch stop on the seek bar, so the progress loop does not overwrite
     * the thumb the user is moving.
     */
    private var isDragSeekBar=false
    private val viewBinding:ActivityListeningBinding by lazy {
        ActivityListeningBinding.inflate(layoutInflater)
    }
    override fun initView(savedInstanceState: Bundle?) {

        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        mOriginalInfoBean = intent.getParcelableExtra("OriginalInfoBean") as OriginalInfoBean

        // Must be assigned before startWatchProgress or endWatchProgress run, because reading the
        // lateinit field earlier throws; the runnable calls startWatchProgress, which posts it
        // again, and this forms the one-second loop.
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }

        viewBinding.listeningToolbar.toolbar.initCustomBar { onBackPressed() }.initRightTitle("")
            .initCenterTitle("${taskBean.parentName} ${taskBean.name}")
        // A local copy of the audio is preferred; if the path names no existing file, the URL from
        // the original-info bean is used.
        if (FileUtils.isFileExists(taskBean.audioFilePath)) {
            initExoPlay(taskBean.audioFilePath)
        } else {
            initExoPlay(mOriginalInfoBean.audioUrl)
        }
    }



    override fun initLister() {

        click(viewBinding.shPreviousstep){
            finish()
        }
        click(viewBinding.shNext){
            // Sends on the same two beans this activity received, under the same keys that
            // initView reads.
            val extras: Map<String, Any?> = mapOf("taskBean" to taskBean, "OriginalInfoBean" to mOriginalInfoBean)
            try {
                val intent = Intent(this, QuestionActivity::class.java)
                extras.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                if (extras.isNotEmpty()) {
                    intent.putExtras(extras.toBundle())
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }

        click(viewBinding.llListening.ivPlayAudio) {
            // Toggles play and pause; with playWhenReady true, playback starts once the player is
            // ready. After the end, a tap plays it again from the start.
            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekTo(0)
            exoPlay.playWhenReady=!exoPlay.isPlaying
        }
        click(viewBinding.llListening.llSpeed){
            val speed = exoPlay.playbackParameters.speed
            // ExoPlayUtils.getSpeed picks the next speed from the current one, so each tap steps
            // through its sequence.
            val nextSpeed=ExoPlayUtils.getSpeed(speed)
            setPlaySpeed(nextSpeed)
        }

        viewBinding.llListening.sbListening.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // Progress is in milliseconds, the same unit as the max set from the duration, so
                // it is formatted directly. This also fires when startWatchProgress sets progress,
                // not only on user drags.
                viewBinding.llListening.tvCurTime.text=progress.toLong().formatAudioTime()
                Logger.e("timeddd："+progress.toLong().formatAudioTime())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBar=true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBar=false
                // Seeks once when the drag ends, not on every move; the progress value is already
                // in milliseconds.
                exoPlay.seekTo(seekBar!!.progress.toLong())
            }

        })

        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // The duration in milliseconds becomes the seek bar max, so a 3-minute clip
                    // gives a max of 180000, one unit per millisecond.
                    Player.STATE_READY -> {
                        exoPlay.duration.apply {
                            viewBinding.llListening.sbListening.max = this.toInt()
                            viewBinding.llListening.tvTotaltime.text=this.formatAudioTime()
                            Logger.e("time:"+exoPlay.duration.formatAudioTime())
                        }
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Starting to play begins the progress loop; stopping removes the pending post so
                // the bar stops moving.
                if (isPlaying){
                    viewBinding.llListening.ivPlayAudio.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                }else{
                    endWatchProgress()
                    viewBinding.llListening.ivPlayAudio.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }
        })
    }

    private fun setPlaySpeed(nextSpeed: Float) {
        try {
            viewBinding.llListening.tvSpeed.text="${nextSpeed}x"
            // Pitch stays at 1 so only the tempo changes.
            exoPlay.playbackParameters = PlaybackParameters(nextSpeed, 1f)
        } catch (e: Exception) {

        }

    }

    private lateinit var changeSeekBarRunnable : Runnable
    private fun initExoPlay(audioPath: String?) {
        // A null or empty path shows a toast and leaves the player without a media item.
        if (TextUtils.isEmpty(audioPath)){
            showToast("音频为空")
            return
        }
        val item = MediaItem.fromUri(audioPath!!)
        exoPlay.setMediaItem(item)
        exoPlay.prepare()
    }

    override fun onPause() {
        exoPlay.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
    }
    fun startWatchProgress(){
        // The bar is updated and the runnable reposted only while playback is requested and no
        // drag is in progress; otherwise nothing is posted and the loop ends until
        // onIsPlayingChanged(true) calls this again.
        if (exoPlay.playWhenReady&&!isDragSeekBar){
            viewBinding.llListening.sbListening.progress=exoPlay.currentPosition.toInt()
            mainHandler.postDelayed(changeSeekBarRunnable,1000)
        }
    }
    fun endWatchProgress(){
        // Removes any pending progress update; does nothing if none is pending.
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }


}
