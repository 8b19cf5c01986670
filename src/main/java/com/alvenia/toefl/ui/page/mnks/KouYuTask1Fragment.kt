/*
 * Runs one timed speaking question: it plays the question audio, counts down a preparation period,
 * records the answer under a second countdown, then shows a dialog for saving the recording. When
 * the player reports STATE_ENDED, mInterval starts. Its finish calls startRecord, which asks for
 * microphone permission and then starts mIntervalRecord and RecorderUtil. stopRecord runs either
 * when that timer finishes or from the early-stop dialog, which shares userStopRecord and
 * recordTimeUp with the timer so the two paths hand off to each other. Saving gets an upload token
 * from the activity's view model, uploads the file, stores the answer in anserMap and then
 * advances the exam.
 */
package com.alvenia.toefl.ui.page.mnks

import android.Manifest
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentKouyuTask1Binding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.QiNiuService
import com.alvenia.toefl.ui.dialog.ExitDialog
import com.alvenia.toefl.ui.page.mnks.bean.KouYuQuestion
import com.alvenia.toefl.ui.page.mnks.bean.MnksAnserBean
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.RecorderUtil
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.getOrFalse
import com.alvenia.toefl.utils.htmlText
import com.alvenia.toefl.utils.myBackground
import com.alvenia.toefl.utils.myinterval.MInterval
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.permissionx.guolindev.PermissionX
import java.net.URLDecoder
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 口语第一题
 */
class KouYuTask1Fragment : BaseFragment() {

    private var isLoaded = false
    internal var mKouYuQuestion: KouYuQuestion? = null
    private var taskName: String? = ""
    /**
     * Both durations count seconds, since each timer ticks once per TimeUnit.SECONDS. They stay 0
     * until onCreateView reads them from the arguments.
     */
    private var zhunbeiTime: Long = 0
    private var luyinTime: Long = 0
    private var showQuestion: Boolean = true

    internal val mRecorderUtil: RecorderUtil by lazy { RecorderUtil() }

    internal  val myListAct: MListenActivity by lazy { activity as MListenActivity }

    private val exoPlay: ExoPlayer by lazy { ExoPlayer.Builder(requireContext()).build() }
    /**
     * Set once the question audio has ended, so onResume does not start it playing again.
     */
    private var playFinishFlag = false

    internal var userStopRecord = false    //是否已提前录音，用户自行结束
    /**
     * Set when the recording timer ends while the early-stop dialog is open, so that the dialog's
     * cancel button performs the stop the timer skipped.
     */
    private var recordTimeUp = false

    /**
     * Built on first use, in the STATE_ENDED listener, so it captures the zhunbeiTime already read
     * in onCreateView. Each tick replaces the preparation text, and finish hides the bottom bar
     * before recording begins.
     */
    private val mInterval: MInterval by lazy {
        MInterval(0, 1, TimeUnit.SECONDS, zhunbeiTime)
            .life(this)
            .subscribe {
                viewBinding.tvTimer.text = Html.fromHtml("还有 <font color='#FF4E5A'>${it}s</font> 准备时间，结束后将开始作答录音")
            }
            .finish {
                viewBinding.llBottomWork.visibility = View.GONE
                startRecord()
            }
    }

    /**
     * Each tick value is treated as seconds and turned into milliseconds for display, e.g. 45
     * becomes formatAudioTime(45000). showRecordFinishDlg later passes luyinTime minus this
     * timer's count to the finish dialog.
     */
    private val mIntervalRecord: MInterval by lazy {
        MInterval(0, 1, TimeUnit.SECONDS, luyinTime)
            .life(this)
            .subscribe {
                viewBinding.tvRecordTime.text = formatAudioTime(it * 1000)
            }.finish {
                // A tap on the stop icon sets userStopRecord before its dialog opens. If this
                // timer finishes while the dialog is open, it leaves stopping to the dialog's
                // buttons, so stopRecord does not run twice.
                if (userStopRecord) {   //手动点击结束录音
                    recordTimeUp = true
                } else {
                    //到时间后结束录音
                    stopRecord()
                }
            }
    }

    companion object {
        /**
         *
         * @param zhunbeiTime 准备时间
         * @param luyinTime    录音时间
         *
         * */
        fun newInstance(
            mKouYuQuestion: KouYuQuestion? = null,
            taskName: String,
            zhunbeiTime: Long,
            luyinTime: Long,
            showQuestion: Boolean = true
        ) =
            KouYuTask1Fragment().apply {
                // The keys written here must match the ones onCreateView reads back, and the
                // question must be Parcelable to go into the bundle.
                arguments = Bundle().apply {
                    putString("taskName", taskName)
                    putLong("zhunbeiTime", zhunbeiTime)
                    putLong("luyinTime", luyinTime)
                    putBoolean("showQuestion", showQuestion)
                    putParcelable("mKouYuQuestion", mKouYuQuestion)
                }
            }
    }

    /**
     * Inflated from the fragment's own layoutInflater rather than from the container, and
     * onCreateView returns its root.
     */
    internal val viewBinding: FragmentKouyuTask1Binding by lazy {
        FragmentKouyuTask1Binding.inflate(layoutInflater)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_kouyu_task1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mKouYuQuestion = arguments?.getParcelable("mKouYuQuestion")
        taskName = arguments?.getString("taskName")
        // The !! throws if the fragment was created without arguments. A bundle that lacks the key
        // yields 0.
        zhunbeiTime = arguments?.getLong("zhunbeiTime", 0)!!
        luyinTime = arguments?.getLong("luyinTime", 0)!!
        showQuestion = getOrFalse(arguments?.getBoolean("showQuestion"))

        return viewBinding.root
    }

    override fun initView(rootView: View) {

        // This fixed 15s text shows only until the first preparation tick overwrites it.
        viewBinding.tvTimer.text =
            Html.fromHtml("还有 <font color='#FF4E5A'>15s</font> 准备时间，结束后将开始作答录音")

        myBackground(viewBinding.llBottomWork, "#FFE5E5E5", 12f.getDp())

        myListAct.setTitltName(taskName)

        // Even when hidden here, the question is shown anyway once the audio ends.
        viewBinding.tvTaskQuestion.visibility = if (showQuestion) View.VISIBLE else View.GONE

        mKouYuQuestion?.question?.delHtml()?.let {
            viewBinding.tvTaskQuestion.htmlText(it)
        }

    }

    override fun initData() {
        // Only prepares the audio. Playback starts when onResume sets playWhenReady.
        initExoPlay(mKouYuQuestion?.questionAudio)
    }

    override fun initLister() {
        // With REPEAT_MODE_OFF the player reaches STATE_ENDED after one pass, and that state is
        // what moves the page from listening into preparation.
        exoPlay.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    playFinishFlag = true
                    viewBinding.tvPlaying.visibility = View.INVISIBLE
                    viewBinding.llBottomWork.visibility = View.VISIBLE
                    viewBinding.tvTaskQuestion.visibility = View.VISIBLE
                    mInterval.start()
                }
            }
        })
        // userStopRecord is set before the dialog opens, so a timer that runs out while the user
        // decides does not stop the recording behind the dialog.
        viewBinding.ivStop.setOnClickListener {
            userStopRecord = true
            //手动点击结束录音按钮
            ExitDialog.Builder(activity)
                .setQXClick {
                    //取消后继续录音，到时间仍自动结束
                    userStopRecord = false
                    // The timer already fired and will not fire again, so cancelling after time
                    // ran out stops the recording right away.
                    if (recordTimeUp) stopRecord()
                }
                .setMessage("提前结束录音")
                .setContentLineSpacingExtra(1.2f)
                .setContent("确定提前结束录音并保存吗？点击保存后，本部分考试将不能再次重新录音哦～")
                .setLeftTxt("取消").setRightTxt("保存")
                .setQdClickListener { stopRecord() }
                .create().show()
        }
    }

    override fun onResume() {
        if (!isLoaded && !isHidden) {
            //只会加载一次
            isLoaded = true
        }
        // Audio resumes only while nothing is recording and the question has not finished, so
        // coming back to the page during preparation or recording does not replay it.
        if (!mRecorderUtil.isRecording() && !playFinishFlag) {
            exoPlay.playWhenReady = true
        }
        super.onResume()
    }

    private fun initExoPlay(audioPath: String?) {
        // With no audio path, the player is never prepared and never reaches STATE_ENDED, so the
        // preparation timer never starts.
        if (TextUtils.isEmpty(audioPath)) {
            showToast("音频为空")
            return
        }
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        // The stored path is URL-decoded before it is used as the media URI.
        val mediaItem = MediaItem.fromUri(URLDecoder.decode(audioPath, "UTF-8"))
        exoPlay.setMediaItem(mediaItem)
        exoPlay.prepare()
    }


    override fun onPause() {
        exoPlay.playWhenReady = false
        super.onPause()
    }

    /**
     * Releases the player and stops any recording in progress when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
        mRecorderUtil.stopRecording()
        isLoaded = false
    }

    /**
     * Recording starts only after RECORD_AUDIO is granted. On denial only a toast appears, and
     * neither the timer nor the recorder starts.
     */
    fun startRecord() {
        //开始录音
        PermissionX.init(requireActivity())
            .permissions(Manifest.permission.RECORD_AUDIO)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "将申请访问您的麦克风权限，用于练习录制音频使用",
                    "确定"
                )
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    //开始录音
                    viewBinding.llRecoder.visibility = View.VISIBLE
                    // The timer and animation start before the recorder, so they are already
                    // running when a missing question id shows the error toast.
                    startTimer()
                    startAnimationSet()
                    val questionId: String? = mKouYuQuestion?.id
                    if (mKouYuQuestion != null && !TextUtils.isEmpty(questionId)) {
                        //开始录音
                        mRecorderUtil.startRecording(mKouYuQuestion!!.id)
                    } else {
                        showToast("录音出错")
                    }
                } else {
                    //权限拒绝
                    ToastUtils.showShort("权限被拒绝")
                }
            }
    }

    private fun startTimer() {
        mIntervalRecord.start()
        startAnimationSet()
    }

    internal fun stopRecord() {
        // The cast assumes ivStop's background is an AnimationDrawable and throws if it is not.
        // The same holds for the start call in startAnimationSet.
        viewBinding.tvDot.animation?.cancel()
        (viewBinding.ivStop.background as AnimationDrawable).stop()

        viewBinding.llRecoder.visibility = View.GONE
        // Stops the recorder and the timer before the dialog opens, so the dialog receives a
        // finished file and the timer's final count.
        mRecorderUtil.stopRecording()
        mIntervalRecord.stop()
        showRecordFinishDlg()
    }

    /**
     * 放大并透明
     */
    private fun startAnimationSet() {
        // Scales the dot from about 57% to full size around its centre while fading its alpha from
        // 1.0 to 0.3, one cycle every 1250 ms with decelerating motion.
        val scaleAni = ScaleAnimation(
            0.5714286f, 1.0f, 0.5714286f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val alphaAni = AlphaAnimation(1.0f, 0.3f)
        // Each child gets repeatCount -1 (repeat forever), so the pulse lasts until stopRecord
        // cancels it.
        scaleAni.repeatCount = -1
        alphaAni.repeatCount = -1
        val set = AnimationSet(true)
        set.addAnimation(scaleAni)
        set.addAnimation(alphaAni)
        set.interpolator = DecelerateInterpolator()
        set.fillAfter = false
        set.duration = 1250
        viewBinding.tvDot.startAnimation(set)
        (viewBinding.ivStop.background as AnimationDrawable).start()
    }


    private fun showRecordFinishDlg() {
        // The popup cannot be dragged away, dismissed with back or dismissed by tapping outside,
        // so the user must leave through its own buttons.
        XPopup.Builder(activity)
            .enableDrag(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView) {
                    super.beforeShow(popupView)
                }

                override fun beforeDismiss(popupView: BasePopupView) {
                    super.beforeDismiss(popupView)
                }

            })
            .asCustom(
                RecordFinishDlg(
                    requireActivity(),
                    mRecorderUtil.filePath,
                    luyinTime - mIntervalRecord.count,
                    object : RecordFinishDlg.BottomItemClick {
                        override fun onSaveAudio() {
                            //点击保存
                            val mViewMode = myListAct.getMViewMode()
                            // Nothing is uploaded unless the recorded file exists at
                            // mRecorderUtil.filePath.
                            if (FileUtils.isFileExists(mRecorderUtil.filePath)) {
                                mViewMode.getAuth(object : MyHttpCallBack<String>() {
                                    override fun onSuccess(data: String, msg: String) {
                                        val questionId: String? = mKouYuQuestion?.id
                                        // The key has the form
                                        // yyyy/MM/dd/<userId>_<questionId><millis>.mp3. The
                                        // question id and the millisecond timestamp are joined
                                        // with no separator, and the timestamp keeps repeated
                                        // saves under distinct keys.
                                        val key =
                                            TimeUtils.date2String(Date(), "yyyy/MM/dd") + "/" + MyCacheUtil.getUserId() + "_" + questionId + System.currentTimeMillis() + ".mp3"
                                        App.mQiNiuService.upload(
                                            data,
                                            key,
                                            mRecorderUtil.filePath,
                                            object : QiNiuService.UploadCallBack {
                                                override fun onSuccess(path: String, url: String) {
                                                    // Answers are keyed by question id, so saving the
                                                    // same question again replaces the earlier entry.
                                                    // The stored URL is built from the upload key.
                                                    mViewMode.anserMap[mKouYuQuestion!!.id] = MnksAnserBean(
                                                        "",
                                                        mKouYuQuestion!!.id,
                                                        mKouYuQuestion!!.subjectId,
                                                        mKouYuQuestion!!.moduleType,
                                                        "https://files.example/$key"
                                                    )

                                                    Logger.e("${mViewMode.anserMap}")

                                                    // When the activity says this is the last page, both
                                                    // part timers are cancelled and the next exam
                                                    // activity opens before this one finishes. Otherwise
                                                    // the activity moves to its next page.
                                                    if (myListAct.isNextPageFlag()) {
                                                        myListAct.cancelPart1JiShi()
                                                        myListAct.cancelPart2JiShi()
                                                        startActivity(
                                                            Intent(
                                                                activity,
                                                                XieZuoKaoShiChuShiYeActivity::class.java
                                                            )
                                                        )
                                                        myListAct.finish()
                                                    } else {
                                                        myListAct.nextPage()
                                                    }
                                                }

                                                // A failed upload only shows a toast. No answer is
                                                // stored and the page does not advance.
                                                override fun onFail(errorInfo: String) {
                                                    showToast("文件上传失败")
                                                }
                                            })
                                    }

                                    // A failed token request ends the same way: a toast, and no
                                    // upload.
                                    override fun onFail(msg: String) {
                                        showToast("文件上传失败")
                                    }
                                })
                            } else {
                                showToast("文件不存在")
                            }
                        }
                    })).show()
    }

}
