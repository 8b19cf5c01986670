/*
 * Plays one listening task's audio and records the task as the user's latest for its type. The
 * task arrives as a serialized ChildrenBean extra. initContent prepares ExoPlayer from the audio
 * file and parses the JSON file into mOriginalInfoBean on a background coroutine. The player's
 * isPlaying changes drive a one-second Handler loop that moves the SeekBar, whose progress and max
 * are in milliseconds. The answer button passes the parsed bean on to QuestionListActivity once
 * parsing has finished.
 */
package com.alvenia.toefl.ui.page.listening

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.ActivityListeningGoAnswerQuestionBinding
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.dao.IndexRecordDao
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.ExoPlayUtils
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoListeningAnswerQuestionActivity : BaseActivity() {

    /**
     * Read from the intent in initView; a missing or wrongly typed extra throws there.
     */
    lateinit var taskBean: ChildrenBean

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * DAO for the per-user, per-type record of the last opened task, used only by postSaveIndex.
     */
    private val mIndexRecordDaoImpl: IndexRecordDao by lazy { AppDatabase.mAppDatabase.mIndexRecordDao() }

    private val exoPlay: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }

    private val viewBinding: ActivityListeningGoAnswerQuestionBinding by lazy {
        ActivityListeningGoAnswerQuestionBinding.inflate(
            layoutInflater
        )
    }

    override fun layoutView() = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        // Must come first, since initContent, the title and postSaveIndex all read taskBean.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean

        initContent()

        viewBinding.listeningAnswerQuestionToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("")

        // startWatchProgress and endWatchProgress both use this lateinit field, so it has to be
        // assigned before playback can report isPlaying.
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }
        viewBinding.titleLayout.tvTitle.text = "${taskBean.parentName} ${taskBean.name}"

        // Saving the index starts on entry, whether or not the task's files exist.
        postSaveIndex()

    }


    /**
     * Set from the IO coroutine in initContent; it stays uninitialized if a file is missing or
     * parsing has not finished.
     */
    lateinit var mOriginalInfoBean: OriginalInfoBean
    private var isDragSeekBar = false;//是否在拖动
    private lateinit var changeSeekBarRunnable: Runnable //播放进度设置任务

    override fun initLister() {
        viewBinding.tvAnswerQuestion.click { _ ->
            if (!::mOriginalInfoBean.isInitialized) return@click
            val intent = Intent(this, QuestionListActivity::class.java)
            intent.putExtra("taskBean", taskBean)
            intent.putExtra("OriginalInfoBean", mOriginalInfoBean)
            startActivity(intent)
        }

        viewBinding.answerListening.findFullText.setOnClickListener {
            val intent = Intent(this, NewIntensiveListeningActivity::class.java)
            Log.d("TAG", "initLister: ${taskBean.id}")
            // Only the task id is passed to this screen, not the parsed bean.
            intent.putExtra("SequenceId", taskBean.id)
            startActivity(intent)
        }

        //切换播放/暂停
        viewBinding.answerListening.ivPlayAudio.click {
            // isPlaying is false while buffering, so a tap then sets playWhenReady to true again
            // rather than pausing. After the end, a tap plays it again from the start.
            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekTo(0)
            exoPlay.playWhenReady = !exoPlay.isPlaying
        }

        viewBinding.answerListening.llSpeed.click { _ ->
            val speed = exoPlay.playbackParameters.speed
            // The current speed goes through ExoPlayUtils.getSpeed, and the result becomes both
            // the label and the new speed.
            setPlaySpeed(ExoPlayUtils.getSpeed(speed))
        }

        viewBinding.answerListening.sbListening.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for drags and for the programmatic updates in startWatchProgress, so the
                // label follows either. For example, progress 65000 is formatted from 65000 ms.
                viewBinding.answerListening.tvCurTime.text = progress.toLong().formatAudioTime()
                Logger.e("timeddd：" + progress.toLong().formatAudioTime())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //标记为准备拖动
                isDragSeekBar = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //标记为不拖动
                isDragSeekBar = false
                //设置当前播放时间，毫秒
                exoPlay.seekTo(seekBar?.progress!!.toLong())
            }
        })

        exoPlay.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        Logger.e("time:STATE_IDLE")
                    }

                    Player.STATE_BUFFERING -> {
                        Logger.e("time:STATE_BUFFERING")
                    }

                    Player.STATE_READY -> {
                        //准备播放
                        //获取媒体总时长
                        val duration = exoPlay.duration
                        //设置进度条最大值
                        viewBinding.answerListening.sbListening.max = duration.toInt()
                        viewBinding.answerListening.tvTotaltime.text = duration.formatAudioTime()
                        Logger.e("time:" + exoPlay.duration.formatAudioTime())
                    }

                    Player.STATE_ENDED -> {
                        Logger.e("time:STATE_ENDED")
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Starting and stopping the loop here keeps it tied to real playback, so it pauses
                // while buffering as well as on pause.
                if (isPlaying) {
                    //更换图标
                    viewBinding.answerListening.ivPlayAudio.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                } else {
                    endWatchProgress()
                    //更换图标
                    viewBinding.answerListening.ivPlayAudio.setImageResource(R.mipmap.icon_speak_bigplay)

                }
            }

        })

    }

    /**
     * Sets the label and player speed together; for example, 1.5f shows "1.5x". Exceptions are
     * swallowed.
     */
    private fun setPlaySpeed(floatSpeed: Float) {
        try {
            viewBinding.answerListening.tvSpeed.text = "${floatSpeed}x"
            exoPlay.playbackParameters = PlaybackParameters(floatSpeed)
        } catch (e: Exception) {
        }
    }


    private fun initContent() {

        val jsonPath = taskBean.respJsonFilePath
        val audioPath = taskBean.audioFilePath

        // If either file is absent, the player gets no media and mOriginalInfoBean stays
        // uninitialized.
        if (!FileUtils.isFileExists(jsonPath) || !FileUtils.isFileExists(audioPath)) {
            return
        }

        try {
            initExoPlay(audioPath)

            // Reading and parsing happen off the main thread. officalId is copied from the task
            // because the JSON result is not relied on for it.
            lifecycleScope.launch(Dispatchers.IO) {
                val text = FileIOUtils.readFile2String(jsonPath)
                mOriginalInfoBean = GsonUtils.fromJson(text, OriginalInfoBean::class.java)
                mOriginalInfoBean.officalId = taskBean.officalId
                withContext(Dispatchers.Main) {
                }
            }

        } catch (e: Exception) {

        }
    }

    private fun initExoPlay(audioPath: String) {
        val mediaItem = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(mediaItem)
        exoPlay.prepare()
    }

    override fun onPause() {
        // Pausing makes isPlaying false, which also stops the progress loop through the listener.
        exoPlay.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Pending progress callbacks are dropped before the player is released, so none runs
        // against the released player.
        mainHandler.removeCallbacksAndMessages(null)
        exoPlay.release()
        super.onDestroy()
    }

    //开始监听播放进度
    fun startWatchProgress() {
        // Each run repositions the bar and reschedules itself after 1000 ms. For example, position
        // 12345 ms sets progress 12345. While the thumb is held, it neither sets progress nor
        // reschedules, which stops the loop.
        if (exoPlay.playWhenReady && !isDragSeekBar) { //正在播放，同时没有拖动时，每1s更新一次进度
            viewBinding.answerListening.sbListening.progress = exoPlay.currentPosition.toInt()
            mainHandler.postDelayed(changeSeekBarRunnable, 1000)
        }
    }

    //停止监听播放进度
    fun endWatchProgress() {
        // Removes only the pending progress task; other messages on mainHandler are untouched.
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }

    private fun postSaveIndex() {
        lifecycleScope.launch(Dispatchers.IO) {

            // Looks up one record keyed by task type and the user id in Constant.
            var indexRecord = mIndexRecordDaoImpl.findIndexRecord(taskBean.type_, Constant.userId)
            if (indexRecord != null) { // 更新原先的数据
                indexRecord.taskId = taskBean.id
                // insertOne is used for both the updated record and the new one; only taskId
                // changes on an existing record.
                mIndexRecordDaoImpl.insertOne(indexRecord)
            } else { //新建用户索引数据
                indexRecord = IndexRecord()
                indexRecord.type = taskBean.type_
                indexRecord.userId = Constant.userId
                indexRecord.taskId = taskBean.id
                mIndexRecordDaoImpl.insertOne(indexRecord)
            }

            Logger.e("addOrUpdateIndexRecord setVisible:", "${taskBean.id}")
            // Announces the change on the "notifyIndex" channel after the database write has run.
            DataBus.with("notifyIndex").postStickyData("notifyIndex")
        }
    }

}
