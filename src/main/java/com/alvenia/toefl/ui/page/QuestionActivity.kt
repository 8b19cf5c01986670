/*
 * Shows the first question of a speaking task, plays its audio prompt with a wave animation, then
 * moves on. The two beans from the launching intent are read in initView and passed unchanged to
 * whichever screen comes next. onStart loads the prompt audio into one shared ExoPlayer, and a
 * player listener ties the animation to the player's state. When playback ends,
 * QuestionPreTimeActivity opens on its own. The record button instead asks for microphone
 * permission and then opens QuestionRecordActivity.
 */
package com.alvenia.toefl.ui.page

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.databinding.ActivityQuestionBinding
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
import com.permissionx.guolindev.PermissionX

class QuestionActivity:BaseVmActivity<SimulationViewModel>() {
    /**
     * Built on first use and released in onDestroy, so it must not be touched after the activity
     * is destroyed.
     */
    private val exoPlay by lazy {  ExoPlayer.Builder(this).build() }
    private lateinit var taskBean:ChildrenBean
    private lateinit var mOriginalInfoBean:OriginalInfoBean
    private val viewBinding by lazy { ActivityQuestionBinding.inflate(layoutInflater) }
    override fun layoutView(): View =viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
         // Both extras are required: a missing taskBean fails the cast, and a missing
         // OriginalInfoBean fails the non-null assertion, so the screen crashes here instead of
         // showing empty.
         taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
         mOriginalInfoBean = intent.getParcelableExtra("OriginalInfoBean")!!
         viewBinding.questionToolbar.apply {
            toolbar.initCustomBar {
                onBackPressed()
            }.initRightTitle("").initCenterTitle("${taskBean.parentName} ${taskBean.name}")
        }

        // Only the first question is used, and its text is parsed as HTML; with no questions or a
        // blank title, the text view keeps its layout default.
        mOriginalInfoBean.apply {
            val questions=questions
            if (!questions.isNullOrEmpty()){
                val questionTitle=questions[0].question
                if (!TextUtils.isEmpty(questionTitle)){
                    viewBinding.llQuestion.tvQuestionContent.text = HtmlCompat.fromHtml(questionTitle!!, 0)
                }
            }
        }

        viewBinding.llPalyDynamic.voiceWaveView.initMyVoiceWaveView()

    }
    override fun onStart() {
        // onStart can run before initView has set the bean in some lifecycle paths, so this check
        // avoids an uninitialized-property exception.
        if (::mOriginalInfoBean.isInitialized){
            val questions=mOriginalInfoBean.questions
            if (questions != null && questions.isNotEmpty()){
                //判断是否有语音素材
                val path = MyStringUtil.getQuestionAudioPath(taskBean,questions[0])
                if (!TextUtils.isEmpty(path)){
                    // With no audio path, the player gets no item, so onResume does nothing and
                    // the end-of-audio jump to the next screen never happens.
                    initExoPlay(path!!)
                }
            }
        }
        super.onStart()
    }
    override fun initLister() {
        viewBinding.shRecording.click {
            // The reason dialog appears before the system prompt; if any permission is refused,
            // only a short toast is shown.
            PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    val message = "将申请访问您的麦克风权限，用于练习录制音频使用"
                    scope.showRequestReasonDialog(deniedList, message, "确定")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // Both beans go on unchanged so the recording screen sees the same task
                        // and question.
                        val map = mapOf<String, Any>(
                            "taskBean" to taskBean,
                            "OriginalInfoBean" to mOriginalInfoBean
                        )
                        // Failures to start the activity are caught and ignored, leaving the user
                        // on this screen.
                        try {
                            val intent = Intent(this, QuestionRecordActivity::class.java)
                            if (map.isNotEmpty()) {
                                intent.putExtras(map.toBundle())
                            }
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        } catch (e: NullPointerException) {
                        }
                    } else {
                        ToastUtils.showShort("权限被拒绝")
                    }
                }

        }
        viewBinding.shPreviousstep.click {
            onBackPressed()
        }

        // READY can fire more than once, for example after buffering, and each time it restarts
        // the animation.
        exoPlay.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        //音频准备好,可以播放
                        viewBinding.llPalyDynamic.voiceWaveView.start()
                    }
                    // Opening the next screen when audio ends means the user moves forward without
                    // a tap.
                    Player.STATE_ENDED -> {
                        viewBinding.llPalyDynamic.voiceWaveView.stop()
                        val map = mapOf<String, Any>(
                            "taskBean" to taskBean,
                            "OriginalInfoBean" to mOriginalInfoBean
                        )
                        try {
                            val intent = Intent(this@QuestionActivity, QuestionPreTimeActivity::class.java)
                            if (map.isNotEmpty()) {
                                intent.putExtras(map.toBundle())
                            }
                            this@QuestionActivity.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        } catch (e: NullPointerException) {
                        }
                    }
                }
            }
        })
    }
    /**
     * setMediaItem replaces any earlier item, so each call from onStart plays the prompt again
     * from its start.
     */
    private fun initExoPlay(audioPath:String){
        val item = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(item)
        exoPlay.playWhenReady = true
        exoPlay.prepare()
    }

    override fun onResume() {
        super.onResume()
        // The STATE_ENDED check stops a finished prompt from playing again on resume, and
        // mediaItemCount keeps this idle when no audio was loaded.
        if (exoPlay.mediaItemCount > 0 && exoPlay.playbackState != Player.STATE_ENDED) {
            exoPlay.play()
            // If the player is still buffering, the animation is not started here, because the
            // READY callback will start it later.
            if (exoPlay.playbackState == Player.STATE_READY) {
                viewBinding.llPalyDynamic.voiceWaveView.start()
            }
        }
    }

    override fun onPause() {
        // Pausing here stops both the audio and the animation while the screen is hidden. onResume
        // continues it, and onStart loads the audio again after a stop.
        exoPlay.pause()
        viewBinding.llPalyDynamic.voiceWaveView.stop()
        super.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the activity's own teardown, which frees its decoder and
        // audio resources.
        exoPlay.release()
        viewBinding.llPalyDynamic.voiceWaveView.stop()
    }
}
