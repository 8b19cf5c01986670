/*
 * Screen that shows one spoken-answer question with four tabs of reference material, and lets the
 * user play the question audio, record an answer, upload it and replay it. Two ExoPlayers are kept
 * apart: exoPlay plays the question audio and exoPlayMy plays the user's own answer. Starting
 * either player, or starting a recording, pauses the other player and stops the players in tab
 * fragments 2 and 3. Saving runs in this order: stop the timer, show the result dialog, check the
 * file exists, fetch upload auth, upload, then save the answer through the view model, whose
 * result re-shows the "my answer" row.
 */
package com.alvenia.toefl.ui.page

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.SpokenQuestionInfoBean
import com.alvenia.toefl.bean.jijing.JJUserAnswerSaveReq
import com.alvenia.toefl.databinding.ActivityFanDaInfoBinding
import com.alvenia.toefl.network.QiNiuService
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.AudioResultBottomDlg
import com.alvenia.toefl.ui.fragments.AnsweringIdeasFragment
import com.alvenia.toefl.ui.fragments.CanKaoFanDaFragment
import com.alvenia.toefl.ui.fragments.ForeignDemonstrationFragment
import com.alvenia.toefl.ui.fragments.GoodRecordFragment
import com.alvenia.toefl.ui.viewmodel.FanDaViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.RecorderUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadImg
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.permissionx.guolindev.PermissionX
import java.net.URLDecoder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FanDaInfoActivity : BaseVmActivity<FanDaViewModel>() {
    private val viewBinding: ActivityFanDaInfoBinding by lazy {
        ActivityFanDaInfoBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    /**
     * Filled from the "data" Parcelable extra in initView, and null if the caller did not send
     * that extra; it is serialized to JSON only when the AI part row is tapped.
     */
    var data_: ArrayList<SpokenQuestionInfoBean>? = arrayListOf()
    var question = ""
    var audio: String? = ""
    var type = ""
    var id = 0
    /**
     * Length of an earlier saved answer, read from the intent and shown in seconds with a trailing
     * apostrophe, e.g. 15 becomes "15'".
     */
    var duration = 0L

    override fun initView(savedInstanceState: Bundle?) {
        // The caller must pass both "question" and "type" as extras; the !! on each read throws if
        // either is missing.
        data_ = intent.getParcelableArrayListExtra<SpokenQuestionInfoBean>("data")
        question = intent.getStringExtra("question")!!
        audio = intent.getStringExtra("audio")
        type = intent.getStringExtra("type")!!
        id = intent.getIntExtra("id", 0)
        duration = intent.getLongExtra("duration", 0)
        val avatar = MyCacheUtil.userInfo.avatar
        if (!TextUtils.isEmpty(avatar)) {
            viewBinding.ivUserHead.loadImg(mContext, avatar)
        }
        viewBinding.pigairecoder.toolbar
            .initCustomBar {
                this.onBackPressed()
            }.initRightTitle("")
            .initCenterTitle("口语范答")
        viewBinding.question.text = question
        // The "my answer" row is shown only when an earlier answer's audio URL came in; after a
        // new save, the userAnswerSaveData observer shows it as well.
        if (TextUtils.isEmpty(audio)) {
            viewBinding.llMyAnswer.visibility = View.GONE
        } else {
            viewBinding.llMyAnswer.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        initMy(audio)

        initTabLayoutVp()
    }

    /**
     * Loads the given URL into exoPlayMy but does not start it; playback starts only from
     * llPlayMy. A null or empty url leaves both the player and the duration label unchanged.
     */
    fun initMy(url: String? = "") {
        url?.let { u ->
            if (!TextUtils.isEmpty(u)) {
                viewBinding.tvAudioTime.text = "${duration.toString()}'"
                // With repeat off, the player stays in STATE_ENDED after one pass, which llPlayMy
                // handles by seeking back to 0.
                exoPlayMy.repeatMode = Player.REPEAT_MODE_OFF
                val mediaItem: MediaItem = MediaItem.fromUri(
                    URLDecoder.decode(
                        u, "UTF-8"
                    )
                )
                exoPlayMy.setMediaItem(mediaItem)
                exoPlayMy.prepare()

            }
        }
    }

    /**
     * Wires the playback buttons, the record, cancel and save controls, and the two view model
     * observers that drive the upload and save steps.
     */
    override fun initLister() {
        viewBinding.aiPart.setOnClickListener {
            val intent = Intent(mContext, AIpartInfoActivity::class.java)
            // The list is turned into JSON on the IO dispatcher so a large list does not block the
            // main thread; the activity starts back on Main once the string is ready.
            lifecycleScope.launch(Dispatchers.Main) {
                val s = withContext(Dispatchers.IO) {
                    GsonUtils.toJson(data_)
                }
                intent.putExtra("jsonStr", s)
                intent.putExtra("id", id)
                startActivity(intent)
            }


        }

        // Indexes 3 and 2 of mFragmentList are read directly, so initTabLayoutVp must have filled
        // the list before any play or record tap; "as?" gives null instead of throwing if the
        // fragment type differs.
        viewBinding.llPlay.setOnClickListener {

            (mFragmentList[3] as? GoodRecordFragment)?.stopPlayer()

            Logger.e("audio-->$questionAudio")
            if (TextUtils.isEmpty(questionAudio)) {
                showToast("问题音频为空")
                return@setOnClickListener
            }
            // Every tap sets the media item again and prepares it, so the question audio always
            // restarts from the beginning instead of resuming.
            exoPlay.repeatMode = Player.REPEAT_MODE_OFF
            val mediaItem: MediaItem = MediaItem.fromUri(
                URLDecoder.decode(
                    questionAudio, "UTF-8"
                )
            )
            exoPlay.setMediaItem(mediaItem)
            exoPlay.prepare()
            exoPlay.playWhenReady = true
            if (exoPlayMy.isPlaying) {
                exoPlayMy.pause()
            }
        }
        // Reuses the item prepared by initMy, so this does nothing useful until initMy has been
        // given a non-empty URL.
        viewBinding.llPlayMy.setOnClickListener {
            (mFragmentList[3] as? GoodRecordFragment)?.stopPlayer()
            (mFragmentList[2] as? CanKaoFanDaFragment)?.stopPlayer()

            // Seeks to the start once playback has ended; without this, setting playWhenReady on
            // an ended player would not play again.
            if (exoPlayMy.playbackState == Player.STATE_ENDED) exoPlayMy.seekTo(0)
            exoPlayMy.playWhenReady = true
            if (exoPlay.isPlaying) {
                exoPlay.pause()
            }
        }
        exoPlayMy.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
            }

            // Keeps the wave animation and the play/pause icon in step with exoPlayMy; on stop the
            // wave is reset to progress 0.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    viewBinding.voiceWaveView.playAnimation()
                    viewBinding.ivAudioPlayBtn.setImageResource(R.mipmap.icon_speak_play_pasue)
                } else {
                    viewBinding.ivAudioPlayBtn.setImageResource(R.mipmap.icon_speak_play)
                    viewBinding.voiceWaveView.pauseAnimation()
                    viewBinding.voiceWaveView.progress = 0f
                }

            }
        })
        viewBinding.ivRecord.click {
            startRecord()
        }
        viewBinding.tvCancel.click {
            stopRecord()

        }
        // Stopping first makes stopTimer set rangeTime, which the dialog and myTime both read.
        viewBinding.llSaveAudio.click {
            stopRecord()
            // Whole seconds, truncated: a rangeTime of 15400 ms gives 15. It is captured here so
            // that later stopTimer calls, such as the one inside saveRecord, do not change the
            // value that gets uploaded.
            myTime = rangeTime / 1000L
            XPopup.Builder(mContext).enableDrag(true).hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun beforeDismiss(popupView: BasePopupView?) {
                        super.beforeDismiss(popupView)
                    }


                    override fun beforeShow(popupView: BasePopupView?) {
                        super.beforeShow(popupView)
                    }
                })
                .asCustom(AudioResultBottomDlg(mContext,
                    mRecorderUtil.filePath,
                    rangeTime / 1000L,
                    object : AudioResultBottomDlg.BottomItemClick {
                        // Re-record from the dialog starts a fresh recording and resets the
                        // chronometer.
                        override fun onResetRecodr() {
                            startRecord()
                        }

                        // Begins the save chain; the upload only starts once getAuth delivers a
                        // value to authData.
                        override fun onSaveAudio() {
                            saveRecord()

                        }
                    })).show()
        }
        // Each auth value triggers one upload of the current recording file and reads id into qid.
        mViewModel.authData.observe(this) { it ->
            val qid = id
            // The key is a yyyy/MM/dd folder, then userId, "_", qid and the current millis with no
            // separator between those last two; for userId 7, qid 12 and millis 1700000000000 the
            // file name is "7_121700000000000.mp3".
            val uploadKey: String = TimeUtils.date2String(Date(), "yyyy/MM/dd") + "/" + MyCacheUtil.userId.toString() + "_" + qid + System.currentTimeMillis().toString() + ".mp3"
            App.mQiNiuService.upload(it, uploadKey, mRecorderUtil.filePath, object :
                QiNiuService.UploadCallBack {
                override fun onSuccess(localPath: String?, fileName: String) {
                    Logger.e("rangeTimec：", myTime.toString())
                    // The same public URL goes to both the constructor and the audio field, and
                    // duration is the seconds captured in myTime.
                    mViewModel.colloquialsaveAnswer(
                        JJUserAnswerSaveReq(qid,
                            "https://cdn.example/" + uploadKey,
                            myTime).apply {
                            audio = "https://cdn.example/" + uploadKey
                        })
                }

                // Clears the loading state, since no save request follows a failed upload.
                override fun onFail(error: String?) {
                    mViewModel.loadingStatus.value = false
                    showToast("文件上传失败")
                }
            })

        }

        // After a successful save, the answer row is shown and the local recording, not the
        // uploaded URL, is loaded into exoPlayMy.
        mViewModel.userAnswerSaveData.observe(this) {
            mViewModel.loadingStatus.value = false
            showToast("操作成功")

            viewBinding.llMyAnswer.visibility = View.VISIBLE
            initMy(mRecorderUtil.getFilePath())
            // Overwrites the duration text that initMy just set from the intent with the length of
            // the new recording.
            viewBinding.tvAudioTime.text = "$myTime'"
        }
    }

    /**
     * Page order is fixed at 0 ideas, 1 phrases, 2 reference answer, 3 good recordings; the play
     * and record handlers depend on indexes 2 and 3.
     */
    val mFragmentList = arrayListOf<Fragment>()
    private fun initTabLayoutVp() {
        viewBinding.slTablayout.removeAllTabs()
        val list = arrayListOf("答题思路", "词汇短语", "参考范答", "优秀录音")
        mFragmentList.clear()
        list.forEachIndexed { index, s ->
            val tabLayout = viewBinding.slTablayout
            val tab = tabLayout.newTab()
            tab.setCustomView(R.layout.tab_item)
            tabLayout.addTab(tab)
            val customView = tab.customView
            val tabTextView = customView?.findViewById<TextView>(R.id.tab_text)
            tabTextView?.text = s
            // The tab index decides which fragment is created; the string passed to each
            // newInstance goes along with the question id.
            when (index) {
                0 -> {
                    mFragmentList.add(
                        AnsweringIdeasFragment.newInstance(
                            id, "2"
                        )
                    )
                    tabTextView?.setTextColor(resources.getColor(R.color.black))
                    tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }

                1 -> {
                    mFragmentList.add(
                        ForeignDemonstrationFragment.newInstance(
                            "3", id
                        )
                    )

                }

                2 -> {
                    mFragmentList.add(
                        CanKaoFanDaFragment.newInstance(
                            "4", id
                        )
                    )
                }

                else -> {
                    mFragmentList.add(GoodRecordFragment.newInstance(id, "4"))
                    tabTextView?.setTextColor(resources.getColor(R.color.text_gray))
                    tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
            }
        }
        viewBinding.vpOral.adapter = MyViewPagerAdapter(this, mFragmentList)
        // With 4 tabs this gives 3, so every page stays created and each fragment has a view for
        // updatePagerHeightForChild to measure.
        viewBinding.vpOral.offscreenPageLimit = if (list.size - 1 > 0) list.size - 1 else 1
        // The mediator builds the tab views again from the adapter positions, setting only the
        // label text from list.
        TabLayoutMediator(viewBinding.slTablayout, viewBinding.vpOral, true, true, { tab, position ->
            tab.setCustomView(R.layout.tab_item)
            val customView = tab.customView
            val tabTextView = customView?.findViewById<TextView>(R.id.tab_text)
            tabTextView?.text = list[position]

        }).attach()

        viewBinding.vpOral.post {

            // Moving to page 1 and back to 0 without animation, after the first layout, makes the
            // pager lay out more than the first page before the height updates begin.
            viewBinding.vpOral.setCurrentItem(1, false)
            viewBinding.vpOral.setCurrentItem(0, false)
            // 确保布局完成后再设置高度
            viewBinding.vpOral.viewTreeObserver.addOnGlobalLayoutListener {
                // Runs on every global layout pass; it does not loop forever because
                // updatePagerHeightForChild only changes layout params when the height differs.
                updatePagerHeightForChild(viewBinding.vpOral)
            }
        }
        viewBinding.vpOral.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        viewBinding.slTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab taps move the pager and then resize it to the new page's content height.
                viewBinding.vpOral.currentItem = tab.position
                updatePagerHeightForChild(viewBinding.vpOral)
                val customView = tab.customView
                val tabTextView = customView?.findViewById<TextView>(R.id.tab_text)
                tabTextView?.setTextColor(resources.getColor(R.color.black))
                tabTextView?.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    16f
                )
                tabTextView?.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                val tabTextView = customView?.findViewById<TextView>(R.id.tab_text)
                tabTextView?.setTextColor(resources.getColor(R.color.text_gray))
                tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tabTextView?.setTypeface(null, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Sets the pager's height to the full content height of the current page, so pages of
     * different lengths are not clipped or padded.
     */
    private fun updatePagerHeightForChild(pager: ViewPager2) {
        if (mFragmentList.isEmpty()) return

        val currentItem = pager.currentItem

        val fragment = mFragmentList[currentItem]
        // Returns quietly when the fragment's view has not been created yet, e.g. before its first
        // layout.
        val view = fragment.view ?: return

        view.post(Runnable {
            // The width is fixed to the page's current width and the height is unspecified, so
            // measuredHeight is the height the content wants with no limit.
            val wMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)

            if (pager.layoutParams.height != view.measuredHeight) {
                Log.d(
                    "TAG",
                    "updatePagerHeightForChild: " + pager.layoutParams.height + " " + view.measuredHeight
                )
                val layoutParams = pager.layoutParams
                layoutParams.height = view.measuredHeight
                pager.layoutParams = layoutParams
            }
        })
    }

    /**
     * Length of the last recording in milliseconds, set only by stopTimer.
     */
    private var rangeTime = 0
    private val mRecorderUtil: RecorderUtil by lazy {
        RecorderUtil()
    }
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build()
    }
    private val exoPlayMy: ExoPlayer by lazy {
        ExoPlayer.Builder(mContext).build()
    }
    /**
     * Starts empty, and llPlay shows a toast instead of playing while it stays empty.
     */
    var questionAudio: String? = ""
    /**
     * Both players are released here, since nothing else in the activity frees them.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
        exoPlayMy.release()
    }
    /**
     * Seconds of the recording being saved; it is sent with the upload and shown after the save
     * succeeds.
     */
    var myTime =0L
    /**
     * Pauses only a player that is playing and keeps its position.
     */
    fun stopPlay() {
        if (exoPlay.isPlaying) {
            exoPlay.pause()
        }
        if (exoPlayMy.isPlaying) {
            exoPlayMy.pause()
        }
    }

    /**
     * Checks for the recorded file before asking for upload auth; a missing file ends the chain
     * with a toast.
     */
    fun saveRecord() {
        stopRecord()
        if (FileUtils.isFileExists(mRecorderUtil.getFilePath())) {
            mViewModel.loadingStatus.value = false
            mViewModel.getAuth()
        } else {
            mViewModel.loadingStatus.value = false
            showToast("文件不存在")
        }
    }

    /**
     * Stops every other audio source first so the playback is not recorded along with the voice.
     */
    fun startRecord() {
        ( mFragmentList[3] as? GoodRecordFragment)?.stopPlayer()
        (mFragmentList[2] as? CanKaoFanDaFragment)?.stopPlayer()

        if (exoPlay.isPlaying) {
            exoPlay.pause()
        }
        if (exoPlayMy.isPlaying) {
            exoPlayMy.pause()
        }
        // Recording starts only inside the request callback, after the microphone permission has
        // been granted, and a rationale dialog is shown before the system prompt.
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
            .explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList ->
                val message = "将申请访问您的麦克风权限，用于练习录制音频使用"
                scope.showRequestReasonDialog(deniedList, message, "确定")
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startTimer()
                    viewBinding.ivRecord.visibility = View.GONE
                    viewBinding.llRecordStop.visibility = View.VISIBLE
                    viewBinding.tvRecordingDuration.text = "建议录制时长：10～20 s"
                    startAnimationSet()
                    mRecorderUtil.startRecording(id.toString())
                    viewBinding.viewBg.visibility = View.VISIBLE
                } else {
                    ToastUtils.showShort("权限被拒绝")
                }
            }
    }

    /**
     * Pulses the dot in scale and alpha forever and starts the stop icon's frame animation;
     * stopRecord cancels both.
     */
    private fun startAnimationSet() {
        val scaleAnimation = ScaleAnimation(
            0.5714286f, 1f, 0.5714286f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        val alphaAnimation = AlphaAnimation(1.0f, 0.3f)
        scaleAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatCount = Animation.INFINITE
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.fillAfter = false
        // Set on the AnimationSet, the duration applies to both children, so each pulse lasts 1250
        // ms.
        animationSet.duration = 1250L
        viewBinding.tvDot.startAnimation(animationSet)
        (viewBinding.ivStop.background as AnimationDrawable).start()
    }

    /**
     * Resets the UI to the idle record state and captures rangeTime through stopTimer.
     */
    private fun stopRecord() {
        viewBinding.ivRecord.visibility = View.VISIBLE
        viewBinding.llRecordStop.visibility = View.GONE
        viewBinding.tvDot.animation.cancel()
        (viewBinding.ivStop.background as AnimationDrawable).stop()
        stopTimer()
        viewBinding.viewBg.visibility = View.GONE
    }

    /**
     * Zeroing the chronometer base at the current elapsed time makes it count from 00:00.
     */
    private fun startTimer() {
        viewBinding.chronometer.base = SystemClock.elapsedRealtime()
        viewBinding.chronometer.start()
    }

    private fun stopTimer() {
        // Elapsed milliseconds since startTimer: a base of 100000 and a current time of 115400
        // gives rangeTime 15400, which is logged as 15 seconds.
        rangeTime = (SystemClock.elapsedRealtime() - viewBinding.chronometer.base).toInt()
        Logger.e("rangeTimeA：", (rangeTime.toLong() / 1000L).toString())
        viewBinding.chronometer.stop()
    }

}
