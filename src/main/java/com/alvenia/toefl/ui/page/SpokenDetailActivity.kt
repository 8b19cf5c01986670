/*
 * Shows one speaking-practice task from the ChildrenBean passed in the intent. It reads the task's
 * JSON file in the background, then on the main thread fills in the reading material, the first
 * question and an ExoPlayer audio bar, and asks the view model for that question's recordings.
 * Each recording response rebuilds a two-page ViewPager2; curTabIndex keeps the tab styling, tab
 * clicks and swipes in step. mOriginalInfoBean is set only after a successful parse, so the
 * buttons that need it check it first. A main-thread Handler loop drives the SeekBar while audio
 * plays, and finish saves the task id as the last index record.
 */
package com.alvenia.toefl.ui.page

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.ActivitySpokenDetailBinding
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.RecordFragment
import com.alvenia.toefl.ui.viewmodel.SpokenDetailViewModel
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.ExoPlayUtils
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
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
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity

/** 口语练习页详情 */
class SpokenDetailActivity : BaseVmActivity<SpokenDetailViewModel>() {
    /**
     * Built lazily on first use; layoutView hands its root to the base class as the content view.
     */
    private val viewBinding by lazy {
        ActivitySpokenDetailBinding.inflate(layoutInflater)
    }
    /**
     * 0 is the page built from speakingUserAnswers and 1 the page built from speakingMyAnswers; it
     * must match the pager's current item for the tab styling to be correct.
     */
    private  var curTabIndex = 0
    /**
     * Set only inside the coroutine in initContent after the JSON parses, so reading it earlier
     * throws; the click handlers guard with isInitialized.
     */
    lateinit var mOriginalInfoBean : OriginalInfoBean

    private lateinit var taskBean: ChildrenBean
    /**
     * Empty until initContent copies taskBean.audioFilePath; the simulation button later tests
     * only that it is non-empty.
     */
    private  var audioFile :String = ""
    override fun layoutView(): View = viewBinding.root
    /**
     * -1 means no question has been loaded yet, and onResume skips the refetch while it is -1.
     */
    var tmpQuestionId = -1
    /**
     * Filled in onResume from BigPojoDataHolder; when non-empty, the next recording response opens
     * page 1.
     */
    private var refreshMyRecording : String? = ""


    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws if the extra is missing or has another type, so callers must always pass
        // a ChildrenBean under this key.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean

        // Needs taskBean, so it must come after the line above.
        initContent()

        // Posted by startWatchProgress, which calls startWatchProgress again, so the SeekBar
        // refreshes about once a second. The loop stops when playWhenReady turns false, when the
        // user drags, or when endWatchProgress removes it. It must be assigned before playback
        // starts, because startWatchProgress reads it.
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }

        initCustomBar(viewBinding.spokenDetailToolbar.toolbar) {
            finish()
        }.initRightTitle( "").initCenterTitle( "${taskBean.parentName} ${taskBean.name}")


        viewBinding.spokenDetailTab.tvSpokenOrder.text = getString(R.string.goodrecording)
        viewBinding.spokenDetailTab.tvSpokenTopics.text = getString(R.string.myrecording)
    }

    /**
     * if is exist json file
     * init exo play
     * init webview
     * */
    private fun initContent(){
        val respJsonFilePath = taskBean.respJsonFilePath
         audioFile = taskBean.audioFilePath
        // If the JSON file is missing, none of the content sections are filled in.
        if (FileUtils.isFileExists(respJsonFilePath)) {
            try {
                // The audio section is shown, and the player prepared, only when the audio file
                // exists.
                if (!FileUtils.isFileExists(audioFile)) {
                    viewBinding.llListening.root.visibility = View.GONE
                } else {
                    viewBinding.llListening.root.visibility = View.VISIBLE
                    initExoPlay(audioFile)
                }
                // File reading and JSON parsing run off the main thread; only the view updates
                // switch back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    val jsonString = FileIOUtils.readFile2String(respJsonFilePath)
                    // Bad or unreadable JSON becomes null here instead of throwing.
                    val bean: OriginalInfoBean? = try {
                        GsonUtils.fromJson(jsonString, OriginalInfoBean::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // On null the coroutine ends without touching the UI, and mOriginalInfoBean
                    // stays uninitialized.
                    mOriginalInfoBean = bean ?: return@launch
                    withContext(Dispatchers.Main) {
                        val readingMaterial = mOriginalInfoBean.readingMaterial
                        if (!TextUtils.isEmpty(readingMaterial)) {
                            viewBinding.llReading.root.visibility = View.VISIBLE
                            //展示阅读
                            val headStr =
                                "<html lang='en'>\n" + "<head>\n" + "<style type=\"text/css\">\n" +
                                        "p {color:gray;font-size:16px;font-weight:bold;line-height :26px;width:100%;}\n" +
                                        "strong {color:black;font-size:18px}\n" +
                                        "</style></head>\n\n" + "<body>\n" +
                                        "#{mySelf}" + "</body>\n" + "</html>"
                            // The template holds a #{mySelf} marker inside its body and is passed
                            // to getMaterial along with the material.
                            val materialStr = MyStringUtil.getMaterial(readingMaterial!!, headStr)
                            // A null base URL loads the built HTML straight into the WebView as
                            // data.
                            viewBinding.llReading.webviewMaterial.loadDataWithBaseURL(null, materialStr, "text/html", "UTF-8", null)
                            Logger.e("materialStr:-->$materialStr")
                        } else {
                            viewBinding.llReading.root.visibility = View.GONE
                        }

                        val questions = mOriginalInfoBean.questions
                        if (!questions.isNullOrEmpty()) {
                            // Only the first question in the list is shown and used.
                            val question = questions[0].question
                            if (!TextUtils.isEmpty(question)) {
                                viewBinding.llQuestion.root.visibility = View.VISIBLE
                                viewBinding.llQuestion.tvQuestionContent.text =
                                    HtmlCompat.fromHtml(question!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            } else {
                                viewBinding.llQuestion.root.visibility = View.GONE
                            }

                             // Kept so that onResume can fetch the recordings again for the same
                             // question.
                             tmpQuestionId = questions[0].questionId
                            //获得 recording
                            mViewModel.getRecording(tmpQuestionId)
                        } else {
                            viewBinding.llQuestion.root.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }


    override fun onResume() {
        // A value that is not a String becomes null, which counts as no refresh request.
        val data = BigPojoDataHolder.getInstance().getData("refreshMyRecording")
        refreshMyRecording = data as? String
        Logger.e("refreshMyRecording:->$refreshMyRecording")
        // The refetch ends up in the mRecordingResp observer, which rebuilds the pager and jumps
        // to page 1 because the flag is set.
        if(!TextUtils.isEmpty(refreshMyRecording) && -1 != tmpQuestionId) {
            mViewModel.getRecording(tmpQuestionId)
        }

        super.onResume()
    }

    override fun initData() {
    }


    override fun initLister() {
        // A sticky observer, so a "pauseExo" event pauses this player whenever it is playing; this
        // pairs with the "pauseMediaPlayer" event this screen posts when its own playback starts.
        DataBus.with("pauseExo").observerSticky(this,true, Observer {
            if(exoPlay.isPlaying) exoPlay.pause()
        })

        //全文听写
        viewBinding.llListening.findFullText.click{
            // The target screen gets the task id under the key "SequenceId".
            val intent = Intent(this, NewIntensiveListeningActivity::class.java)
            intent.putExtra("SequenceId", taskBean.id)
            startActivity(intent)
        }

        // Every response makes new fragments and a new adapter, so the pager always shows the
        // latest data; page 0 gets speakingUserAnswers with false, page 1 gets speakingMyAnswers
        // with true.
        mViewModel.mRecordingResp.observe(this, Observer { data ->
            val fragments = arrayListOf<Fragment>()

            val orderings = data.speakingUserAnswers
            fragments.add(RecordFragment.newInstance(orderings,false))


            val topics =  data.speakingMyAnswers
            fragments.add(RecordFragment.newInstance(topics,true))


            mPagerAdapter = MyViewPagerAdapter(this, fragments)
            viewBinding.vpRecord.adapter = mPagerAdapter
            // Keeps the neighbouring page built, so both lists survive switching between the two
            // tabs.
            viewBinding.vpRecord.offscreenPageLimit = 1

            // A fresh adapter starts on page 0, so the screen moves to page 1 only when onResume
            // found a refresh request.
            if(!TextUtils.isEmpty(refreshMyRecording)){
                curTabIndex=1
                setTabTxtSytle(curTabIndex)
                viewBinding.vpRecord.setCurrentItem(curTabIndex, true)
            }
        })

        // The tab clicks do nothing when their page is already current; otherwise they move the
        // pager and restyle the tabs.
        viewBinding.spokenDetailTab.tvSpokenOrder.click{
            if(curTabIndex != 0) {
                viewBinding.vpRecord.setCurrentItem(0, true)
                curTabIndex=0
                setTabTxtSytle(curTabIndex)
            }
        }

        viewBinding.spokenDetailTab.tvSpokenTopics.click{
            if(1 != curTabIndex) {
                viewBinding.vpRecord.setCurrentItem(1, true)
                curTabIndex=1
                setTabTxtSytle(curTabIndex)
            }
        }

        // Handles swipes: the tabs are restyled only when the new page differs from curTabIndex,
        // so a page already set by a tab click is not styled a second time.
        viewBinding.vpRecord.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(curTabIndex != position) {
                    setTabTxtSytle(position)
                    curTabIndex = position
                }
            }
        })

        viewBinding.shSimulation.click{
            // Does nothing until the task JSON has been parsed.
            if (!::mOriginalInfoBean.isInitialized) return@click
            val readingMaterial =  mOriginalInfoBean.readingMaterial
            // With reading material it opens the simulation. Without it, ListeningActivity is
            // chosen when the audio path string is non-empty, otherwise QuestionActivity; the file
            // itself is not checked.
            if(!TextUtils.isEmpty(readingMaterial)) {
                val intent = Intent(this, SimulationActivity::class.java)
                intent.putExtra("taskBean", taskBean)
                intent.putExtra("OriginalInfoBean", mOriginalInfoBean)
                startActivity(intent)
            }else {//如果没有阅读，如果有音频就进入  听力
                var activity: Class<*> = QuestionActivity::class.java
                if(!TextUtils.isEmpty(audioFile) ) { activity = ListeningActivity::class.java }
                // Both beans go in through the toBundle extension under the same keys the
                // simulation path uses.
                val bundle = mapOf("taskBean" to taskBean, "OriginalInfoBean" to mOriginalInfoBean)
                try {
                    val intent = Intent(this, activity)
                    intent.putExtras(bundle.toBundle())
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }catch (e: NullPointerException) {
                }
            }
        }
        viewBinding.shRecording.click{
            // Asks for RECORD_AUDIO and shows the reason dialog first; QuestionRecordActivity
            // opens only when the permission is granted and the task data has loaded.
            PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "将申请访问您的麦克风权限，用于练习录制音频使用",
                        "确定"
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // Permission can be granted before the JSON finishes loading; in that case
                        // nothing opens.
                        if (!::mOriginalInfoBean.isInitialized) return@request
                        val bundle = mapOf("taskBean" to taskBean, "OriginalInfoBean" to mOriginalInfoBean)
                        try {
                            val intent = Intent(this, QuestionRecordActivity::class.java)
                            intent.putExtras(bundle.toBundle())
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }catch (e: NullPointerException) {
                        }

                    } else {
                        // A denial shows only this toast and nothing else happens.
                        ToastUtils.showShort("权限被拒绝")
                    }
                }
        }


        //--------------------------------------------------------------
        //关于播放/暂停 audio player
        viewBinding.llListening.ivPlayAudio.click{
            // After the end, a tap plays it again from the start.
            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekTo(0)
            // Flips playWhenReady; the change in isPlaying then reaches onIsPlayingChanged, which
            // swaps the icon and starts or stops the progress loop.
            exoPlay.playWhenReady = !(exoPlay.isPlaying)
        }

        //设置file player speed
        viewBinding.llListening.llSpeed.click{
            // The speed comes from ExoPlayUtils.getSpeed, which gets the current speed;
            // setPlaySpeed applies it and updates the label.
            setPlaySpeed(  ExoPlayUtils.getSpeed(exoPlay.playbackParameters.speed))
        }

        //根据isDrag表示拖拽状态，来判断listener是否需要更新SeekBar
        viewBinding.llListening.sbListening.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is in milliseconds because max is set to the duration in ms, so the
                // time label also follows the thumb while it is dragged.
                viewBinding.llListening.tvCurTime.text = progress.toLong().formatAudioTime()
                Logger.e("timeddd："+progress.toLong().formatAudioTime())
            }
            // While this is true, startWatchProgress neither writes the progress nor reschedules
            // itself, so the thumb does not jump back during a drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) { isDragSeekBar = true }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isDragSeekBar = false
                // The player seeks only once, on release, to the dragged position in ms.
                exoPlay.seekTo(seekBar.progress.toLong())
            }
        })

        exoPlay.addListener(object :Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    ExoPlayer.STATE_IDLE -> Logger.e("time:STATE_IDLE")
                    ExoPlayer.STATE_BUFFERING -> Logger.e("time:STATE_BUFFERING")
                    // Runs once the media is ready. For example, a 95,000 ms clip sets the SeekBar
                    // max to 95000 and the total-time label to that duration.
                    ExoPlayer.STATE_READY -> {
                        val durationMs = exoPlay.getDuration()
                        viewBinding.llListening.sbListening.max = durationMs.toInt()
                        viewBinding?.llListening!!.tvTotaltime.text =  durationMs.formatAudioTime()
                        Logger.e("time:"+exoPlay.duration.toLong().formatAudioTime())
                    }
                    ExoPlayer.STATE_ENDED -> Logger.e("time:STATE_ENDED")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Starting playback begins the progress loop and posts a sticky "pauseMediaPlayer"
                // event, so other players can stop while this one plays.
                if(isPlaying){
                    viewBinding.llListening.ivPlayAudio.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                    //播放器互斥
                    DataBus.with("pauseMediaPlayer").postStickyData("pauseMediaPlayer")
                }else{
                    // Stopping, pausing or reaching the end removes the pending runnable, which
                    // ends the progress loop.
                    endWatchProgress()
                    viewBinding.llListening.ivPlayAudio.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }
        })

    }



    //init player
    private val exoPlay by lazy { ExoPlayer.Builder(this).build() }
    /**
     * The first call creates the lazy exoPlay. prepare only loads the media; nothing plays until
     * playWhenReady is set by the play button.
     */
    private fun initExoPlay(audioPath:String) {
        val mediaItem = MediaItem.fromUri(audioPath)
        exoPlay.setMediaItem(mediaItem)
        exoPlay.prepare()
    }

    //set play speed
    private fun setPlaySpeed(speed: Float) {
        // The label shows the float as it is, for example 1.5 becomes "1.5x"; any exception from
        // setting the parameters is swallowed.
        try {
            viewBinding.llListening.tvSpeed.text = speed.toString() + "x"
            exoPlay.playbackParameters = PlaybackParameters(speed)
        }catch (e: Exception) { }
    }



    /**
     * Replaced on every recording response; it is never read before the first response arrives.
     */
    private lateinit var mPagerAdapter: MyViewPagerAdapter
    /**
     * Makes the chosen tab bold, dark, 16sp and shows its indicator image, while the other tab
     * becomes gray, regular and 14sp; an index other than 0 or 1 changes nothing.
     */
    private fun setTabTxtSytle(pIndex :Int){
        if(pIndex == 0) {
            viewBinding.spokenDetailTab.tvSpokenOrder.setTextColor(getColor(R.color.c_141623))
            viewBinding.spokenDetailTab.tvSpokenOrder.typeface= Typeface.DEFAULT_BOLD
            viewBinding.spokenDetailTab.tvSpokenOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP,        16F)
            viewBinding.spokenDetailTab.ivOrderCrescent.visibility=View.VISIBLE

            viewBinding.spokenDetailTab.tvSpokenTopics.setTextColor(getColor(R.color.text_gray))
            viewBinding.spokenDetailTab.tvSpokenTopics.typeface=Typeface.DEFAULT
            viewBinding.spokenDetailTab.tvSpokenTopics.setTextSize(TypedValue.COMPLEX_UNIT_SP,                    14F)
            viewBinding.spokenDetailTab.ivTopicsCrescent.visibility=View.GONE
        }else if(1 == pIndex) {
            viewBinding.spokenDetailTab.tvSpokenTopics.setTextColor(getColor(R.color.c_141623))
            viewBinding.spokenDetailTab.tvSpokenTopics.typeface= Typeface.DEFAULT_BOLD
            viewBinding.spokenDetailTab.tvSpokenTopics.setTextSize(TypedValue.COMPLEX_UNIT_SP,   16F)
            viewBinding.spokenDetailTab.ivTopicsCrescent.visibility=View.VISIBLE

            viewBinding.spokenDetailTab.tvSpokenOrder.setTextColor(getColor(R.color.text_gray))
            viewBinding.spokenDetailTab.tvSpokenOrder.typeface=Typeface.DEFAULT
            viewBinding.spokenDetailTab.tvSpokenOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP,                 14F)
            viewBinding.spokenDetailTab.ivOrderCrescent.visibility=View.GONE
        }

    }

    //销毁播放器
    override fun onDestroy() {
        super.onDestroy()
        // Releases the player as the activity is destroyed; the player must not be used after
        // this.
        exoPlay.release()
    }

 //----------------------------------------------------------------------------
private  var isDragSeekBar = false // 是否正在使用SeekBar调节进度
    private lateinit var changeSeekBarRunnable :Runnable
    /**
     * Created lazily on the main looper, so the posted runnable always updates the SeekBar on the
     * UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    //开启获取播放进度
     fun startWatchProgress(){
        // Writes the progress only while playback is wanted and the user is not dragging. For
        // example, at 12,345 ms the progress becomes 12345 and the next read comes 1000 ms later.
        if(exoPlay.playWhenReady &&  !isDragSeekBar){
            viewBinding.llListening.sbListening.progress = exoPlay.currentPosition.toInt()
            mainHandler.postDelayed(changeSeekBarRunnable,1000)
        }
    }

     /**
      * Removes only pending posts of the progress runnable, which ends the loop.
      */
     fun endWatchProgress(){ mainHandler.removeCallbacks(changeSeekBarRunnable) }
    //----------------------------------------------------------------------------

    override fun finish() {
        // Every finish, including the toolbar back button, first saves the current task as the
        // index position.
        postSaveIndex()
        super.finish()
    }

    private  fun postSaveIndex(){
        lifecycleScope.launch {
            // Looks for a record by task type and user. If one exists its taskId is replaced;
            // otherwise a new record holding type, user and task id is inserted.
            val indexRecord = mViewModel.findIndexRecord(taskBean.type_,Constant.userId)
            if(indexRecord != null){
                indexRecord.taskId=taskBean.id
                mViewModel.insertOne(indexRecord)
            }else{
                var indexRecord = IndexRecord()
                indexRecord.type=taskBean.type_
                indexRecord.userId=Constant.userId
                indexRecord.taskId=taskBean.id
                mViewModel.insertOne(indexRecord)
            }
            Logger.e("addOrUpdateIndexRecord setVisible:", taskBean.id.toString() )
            // A sticky event, so observers of "notifyIndex" that attach later still get this
            // update.
            DataBus.with("notifyIndex").postStickyData("notifyIndex")
        }

    }

    override fun onPause() {
        // Playback always stops when the screen leaves the foreground, and onIsPlayingChanged then
        // stops the progress loop.
        exoPlay.pause()
        super.onPause()
    }
}
