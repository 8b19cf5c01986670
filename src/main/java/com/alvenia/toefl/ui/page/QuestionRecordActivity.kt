/*
 * Drives a one-question speaking practice screen. It starts recording as soon as the page opens
 * and counts down the allowed time, then switches to a playback panel where the user can replay,
 * re-record or save. Only the first entry of the passed question list is shown and recorded.
 * Saving runs as a chain: the save button asks the view model for an upload token, the authData
 * observer uploads the file, the upload's success callback submits the answer with the duration
 * kept in the time label's tag, and the userAnswerSaveData observer hides loading and shows the
 * result dialog. A main-thread Handler reposts one Runnable to move the seek bar while ExoPlayer
 * plays.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.ActivityQuestionRecordBinding
import com.alvenia.toefl.network.QiNiuService
import com.alvenia.toefl.network.req.UserAnswerSaveReq
import com.alvenia.toefl.ui.dialog.RecordSaveDialog
import com.alvenia.toefl.ui.viewmodel.QuestionViewModel
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.RecorderUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatQuotesAudioTime
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 说   明：口语学习的专项练习录音页
 */
class QuestionRecordActivity : BaseVmActivity<QuestionViewModel>() {
    /**
     * While true, startWatchProgress neither moves the bar nor reposts itself, so a drag in
     * progress is not overwritten.
     */
    private var isDragSeekBar = false //是否拖动了进度条

    /**
     * Assigned in initView; it calls startWatchProgress, which posts this same Runnable again,
     * forming the 10 ms progress loop.
     */
    private lateinit var changeSeekBarRunnable: Runnable
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    lateinit var taskBean: ChildrenBean //题目列表中的bean
    var questions: ArrayList<QuestionBean>? = null
    /**
     * Seconds; starts at 60 and startCountDownTimer lowers it to 45 when neither reading material
     * nor task audio exists; nothing shown sets it back to 60.
     */
    private var allRecordTime = 60 //录音最大时间
    /**
     * Milliseconds elapsed, updated on each countdown tick; used as the duration when ExoPlayer
     * reports none.
     */
    private var recordTime: Long = 0  // 录音时长
    lateinit var mOriginalInfoBean: OriginalInfoBean // 上个页面传递过来的数据
    private var mCountdownJob: Job? = null //录音倒计时任务


    val wxUtil by lazy { WXUtil(mContext) }
    private val mRecorderUtil: RecorderUtil by lazy { RecorderUtil() }
    private val exoPlay: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }
    /**
     * Built on first use. The left button marks the recording list for refresh through
     * BigPojoDataHolder and reopens SpokenDetailActivity, clearing activities above it. The right
     * button hands checkVersion two actions: open WeChat, or toast that scoring attempts are used
     * up.
     */
    private val mRecordSaveDialog: RecordSaveDialog by lazy {
        RecordSaveDialog.Builder(this)
            .setLeftClick { //查看我的录音
                val intent = Intent(mContext, SpokenDetailActivity::class.java)
                BigPojoDataHolder.getInstance().saveData("refreshMyRecording", "1")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
            .setRightClickListener { //评分
                checkVersion({
                    wxUtil.jump2WX()
                }, {
                    showToast("当前评分次数已用完，请下次再来")
                })
            }
            .create()
    }


    private val viewBinding: ActivityQuestionRecordBinding by lazy {
        ActivityQuestionRecordBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras must be supplied by the caller; a missing OriginalInfoBean fails the
        // non-null assertion and a missing taskBean fails the cast.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        mOriginalInfoBean = intent.getParcelableExtra<OriginalInfoBean>("OriginalInfoBean")!!

        // Must be set before playback can start, because startWatchProgress and endWatchProgress
        // both use it.
        changeSeekBarRunnable = Runnable { startWatchProgress() }

        //设置标题
        viewBinding.questionRecordToolbar.toolbar.initCustomBar { onBackPressed() }.initRightTitle("")
            .initCenterTitle("${taskBean.parentName} ${taskBean.name}")

        //波形图
        viewBinding.llQuestionRecord.voiceWaveView.initMyVoiceWaveView()

        //数据初始化
        questions = mOriginalInfoBean.questions
        // Only the first question's HTML text is displayed; with an empty list the content view is
        // left as is and startRecording does nothing.
        if (!questions.isNullOrEmpty()) {
            val question  = questions!![0].question
            if (!TextUtils.isEmpty(question)) viewBinding.llQuestion.tvQuestionContent.text =
                HtmlCompat.fromHtml(question!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        startRecording()
    }

    private fun startRecording() {
        questions?.let {
            if (it.isEmpty()) return
            // The name comes from the original's id and the first question's id, e.g. id 12 and
            // questionId 7 give "12_7", so every re-record passes the same name.
            mRecorderUtil.startRecording("${mOriginalInfoBean.id}_${it[0].questionId}")

            viewBinding.llQuestionRecord.voiceWaveView.start()
            // The countdown restarts from the full allowance on every recording, re-records
            // included.
            startCountDownTimer()
        }
    }

    override fun initLister() {
        //结束录音
        viewBinding.llQuestionRecord.shEndRecord.click {
            viewBinding.llQuestionRecord.root.visibility = View.GONE
            viewBinding.llQuestionRecordSave.root.visibility = View.VISIBLE
            clickStopRecordAndShowUi()
        }

        //重新录音
        viewBinding.llQuestionRecordSave.shRecordAgain.click {
            viewBinding.llQuestionRecord.root.visibility = View.VISIBLE
            viewBinding.llQuestionRecordSave.root.visibility = View.GONE
            startRecording()
        }

        //录音保存成功后显示弹窗
        mViewModel.userAnswerSaveData.observe(this) {
            mViewModel.loadingStatus.value = false
            mRecordSaveDialog.show()
        }

        mViewModel.authData.observe(this) { token ->
            val fileNmae = "${TimeUtils.date2String(Date(), "yyyy/MM/dd")}/${Constant.userId}_${mOriginalInfoBean.id}" + "${System.currentTimeMillis()}.mp3"
            App.mQiNiuService.upload(token, fileNmae, mRecorderUtil.filePath, object : QiNiuService.UploadCallBack {
                override fun onSuccess(localPath: String?, fileName: String?) {
                    (viewBinding.llQuestionRecordSave.rvRecordTime.tag as? Long)?.let {
                        if (questions.isNullOrEmpty()) return@let
                        mViewModel.userAnswerSave(UserAnswerSaveReq("https://cdn.example/$fileNmae", it, questions!![0].questionId.toString(), mOriginalInfoBean.id.toString(), taskBean.type_))
                    }
                }

                override fun onFail(error: String?) {
                    // Clears loading after a failed upload so save can be pressed again.
                    mViewModel.loadingStatus.value = false
                    showToast("文件上传失败")
                }
            })
        }
        viewBinding.llQuestionRecordSave.shRecordSave.click {
            // Starts the save chain only when the recorded file exists; the token is expected back
            // through authData.
            if (FileUtils.isFileExists(mRecorderUtil.filePath)) {
                mViewModel.loadingStatus.value = true
                mViewModel.getAuth()
            } else {
                mViewModel.loadingStatus.value = false
                showToast("文件不存在")
            }
        }

        //播放录音
        viewBinding.llQuestionRecordSave.ivAudioPlay.click {
            // After playback has ended, rewinding first lets the same button replay from the
            // start; it then toggles between play and pause.
            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekTo(0)
            exoPlay.playWhenReady = !exoPlay.isPlaying
        }

        viewBinding.llQuestionRecordSave.sbMyRecord.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBar = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBar = false
                // Progress is in milliseconds because the bar's max is set to the duration in
                // milliseconds.
                exoPlay.seekTo(seekBar!!.progress.toLong())
            }
        })

        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    var duration = exoPlay.duration
                    // A non-positive duration falls back to recordTime, e.g. a last tick of 37
                    // within a 60 s allowance gives 23000 ms.
                    if (duration <= 0) {
                        Logger.e("rvRecordTime.tag:", "rvRecordTime.tag:${"**********"}")
                        duration = recordTime
                    }
                    viewBinding.llQuestionRecordSave.sbMyRecord.max = duration.toInt()
                    //当总时长超过allRecordTime时，当做录满了！！！==60或者==45
                    if (duration >= allRecordTime * 1000) {
                        if (allRecordTime == 60) {
                            viewBinding.llQuestionRecordSave.rvRecordTime.text = "60\""
                        } else {
                            viewBinding.llQuestionRecordSave.rvRecordTime.text = "45\""
                        }
                    } else {
                        Logger.e("rvRecordTime.tag:", "rvRecordTime.tag:${formatQuotesAudioTime(duration)}")
                        viewBinding.llQuestionRecordSave.rvRecordTime.text = formatQuotesAudioTime(duration)
                    }
                    // The tag keeps the raw duration even when the label is capped; the upload's
                    // onSuccess reads it as the answer length.
                    viewBinding.llQuestionRecordSave.rvRecordTime.tag = duration
                    Logger.e("rvRecordTime.tag:", "rvRecordTime.tag:$duration")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Starting playback starts the progress loop, and pausing or ending removes its
                // pending post.
                if (isPlaying) {
                    viewBinding.llQuestionRecordSave.ivAudioPlay.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                } else {
                    endWatchProgress()
                    viewBinding.llQuestionRecordSave.ivAudioPlay.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }
        })
    }

    // 点击结束录音按钮并显示UI状态
    private fun clickStopRecordAndShowUi() {
        // Shared by the end button and the countdown's finish. Recorder, wave view and timer are
        // stopped before the file is handed to the player.
        viewBinding.llQuestionRecord.root.visibility = View.GONE
        viewBinding.llQuestionRecordSave.root.visibility = View.VISIBLE
        stopRecording()
        initExoPlay(mRecorderUtil.filePath)
    }

    fun startWatchProgress() {
        // Reposts every 10 ms only while playback is requested and no drag is active; if either
        // check fails the loop ends until onIsPlayingChanged starts it again.
        if (exoPlay.playWhenReady) {
            if (!isDragSeekBar) {
                viewBinding.llQuestionRecordSave.sbMyRecord.progress = exoPlay.currentPosition.toInt()
                mainHandler.postDelayed(changeSeekBarRunnable, 10)
            }
        }
    }

    fun endWatchProgress() {
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }


    private fun initExoPlay(audioPath: String) {
        // prepare only loads the file; playback waits for the play button, and STATE_READY
        // supplies the duration.
        val mediaItem = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(mediaItem)
        exoPlay.prepare()
    }

    //开始倒计时
    private fun startCountDownTimer() {
        recordTime = 0

        //没有阅读材料且没有音频时录音时间为45s，否则为60s
        if (TextUtils.isEmpty(mOriginalInfoBean.readingMaterial)) {
            if (TextUtils.isEmpty(taskBean.audioFilePath)) allRecordTime = 45
        }

        //显示倒计时
        viewBinding.llQuestionRecord.tvCountDown.text = "${allRecordTime}\""
        // total downTo 0 emits total+1 values one second apart, so 60 shows 60" down to 0" and
        // onFinish runs about 61 s after start; tick s stores (allRecordTime - s) * 1000 ms.
        mCountdownJob = countDownCoroutines(total = allRecordTime, scope = lifecycleScope, onTick = { second ->
            viewBinding.llQuestionRecord.tvCountDown.text = "${second}\""
            recordTime = (allRecordTime - second) * 1000L
        }, onStart = {
        }, onFinish = {

            clickStopRecordAndShowUi()
        })
    }

    override fun onPause() {
        // Leaving the page pauses playback and ends recording and countdown; nothing shown
        // restarts recording on return.
        exoPlay.pause()
        stopRecording()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRecording()
        exoPlay.release()
    }

    //停止录音 + 释放控件
    private fun stopRecording() {
        mRecorderUtil.stopRecording()
        viewBinding.llQuestionRecord.voiceWaveView.stop()
        // Cancelling completes the flow, and its onCompletion then invokes onFinish as well.
        mCountdownJob?.cancel()
    }

    //从total每秒递减到0，每秒回调onTick，结束或取消时回调onFinish
    private fun countDownCoroutines(
        total: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // The flow runs on the main dispatcher, so onTick and onFinish can update views directly;
        // launchIn binds the job to the given scope, here the lifecycle scope.
        return flow {
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onTick.invoke(it) }
            .launchIn(scope)
    }
}
