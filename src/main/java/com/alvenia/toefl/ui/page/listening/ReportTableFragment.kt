/*
 * Shows a graded table-style listening question, with the stored answers, analysis, source text
 * and a row-by-option answer table. The question and source-text beans come from the arguments and
 * fill the views in initView. The table rows are built into mQuestions for TableQuestionAdapter.
 * Two ExoPlayer instances run side by side: exoPlay plays the question's sideAudio in the llTop
 * bar and exoPlayB plays the source audio in the llAudio bar, each with its own seek bar, drag
 * flag, Handler and one-second polling Runnable. initView and initLister both use the players, so
 * they rely on onCreate having built them.
 */
package com.alvenia.toefl.ui.page.listening

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.bean.TableOptionItemDto
import com.alvenia.toefl.bean.TableQuestionDto
import com.alvenia.toefl.databinding.FragmentReportcardTableBinding
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.gson.reflect.TypeToken

class ReportTableFragment : BaseFragment() {
    private lateinit var changeSeekBarRunnable: Runnable
    private lateinit var changeSeekBarRunnableB: Runnable
    /**
     * Right answer split into one char per table row, taken from answer.content; row i reads entry
     * i.
     */
    private var correctAnswersCharArray: CharArray?=null
    /**
     * End of the clip in the source audio, in milliseconds; it stays 0 when no time is parsed, and
     * then the auto-pause in sbAudio never fires.
     */
    private var endIndexTime:Long=0
    /**
     * True while the user drags sbListening, so the polling loop stops moving the thumb under the
     * finger.
     */
    private var isDragSeekBarSideAudio=false
    private var isDragSeekBarSideAudioB=false
    private var isLoaded: Boolean=false
    private lateinit var mOriginalInfoBean: OriginalInfoBean
    private lateinit var questionBean: QuestionBean
    private var startIndexTime:Long=0
    /**
     * The user's answer split into one char per table row, in the same order as
     * correctAnswersCharArray.
     */
    private var userAnsersCharArray: CharArray?=null

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper())}
    private val mainHandlerB: Handler by lazy { Handler(Looper.getMainLooper())}
    /**
     * Copied from questionBean.isTrue; 1 colors the user's answer green, and any other value
     * colors it red.
     */
    private var tureFlag: Int? = 2

    /**
     * Backing list shared with mTableAdapter; initView clears and refills it, then notifies the
     * adapter.
     */
    private val mQuestions = ArrayList<TableQuestionDto>()

    /**
     * Both players are built in onCreate and released in onDestroy, so a page that the pager shows
     * again (the same instance) gets new ones.
     */
    private lateinit var exoPlay:ExoPlayer
    private lateinit var exoPlayB:ExoPlayer

    /**
     * Inflated once per fragment instance, so every call to onCreateView returns the same root
     * view.
     */
    private val viewBinding: FragmentReportcardTableBinding by lazy { FragmentReportcardTableBinding.inflate(layoutInflater)}

    private val mTableAdapter: TableQuestionAdapter by lazy {
        TableQuestionAdapter(this,R.layout.item_question_table, mQuestions)
    }

    companion object {
        /**
         * Both beans are stored as Parcelables under the keys that initView reads back.
         */
        fun newInstance(question: QuestionBean, mOriginalInfoBean: OriginalInfoBean): ReportTableFragment {
            val fragment = ReportTableFragment()
            val bundle = Bundle()
            bundle.putParcelable("question",question)
            bundle.putParcelable("mOriginalInfoBean",mOriginalInfoBean)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun layoutId(): Int {
        return R.layout.fragment_reportcard_table
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }
    override fun initView(rootView: View){
        arguments?.let {
            questionBean = it.getParcelable<Parcelable>("question") as QuestionBean
            mOriginalInfoBean = it.getParcelable<Parcelable>("mOriginalInfoBean") as OriginalInfoBean
        }
        // Each Runnable calls its start method, which posts the same Runnable again, giving a
        // once-a-second loop until the matching end method removes it.
        changeSeekBarRunnable=Runnable { startWatchProgress() }//Runnable改变时间;轮询
        changeSeekBarRunnableB=Runnable { startWatchProgressB() }//Runnable改变时间;轮询
        //初始化exoplay
        if (questionBean.sideAudio.isNullOrEmpty()){
            viewBinding.llTop.visibility=View.GONE
        }else{
            viewBinding.llTop.visibility=View.VISIBLE
            // Only a non-empty sideAudio loads exoPlay; otherwise its bar is hidden and the player
            // keeps no media.
            initExoPlay( questionBean.sideAudio)
        }

        tureFlag = questionBean.isTrue
        viewBinding.tvUserAnser.text= questionBean.userAnswer
        val colorId = if (tureFlag == 1) R.color.green else R.color.red
        viewBinding.tvUserAnser.setTextColor(ContextCompat.getColor(requireActivity(), colorId))
        viewBinding.tvRightAnser.text= questionBean.answer.content
        userAnsersCharArray = questionBean.userAnswer!!.toCharArray()
        viewBinding.tvCategory.text= questionBean.category
        if (!TextUtils.isEmpty(questionBean.questionSequence)) {
            viewBinding.tvArticlePart.text=HtmlCompat.fromHtml(questionBean.questionSequence!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        viewBinding.tvWord.text=questionBean.answer.word
        viewBinding.tvAnalysisOptions.text= questionBean.answer.description
        viewBinding.tvQuestionContent.text=questionBean.question
        viewBinding.tvQuestionContent.text=questionBean.question
        viewBinding.rvOptions.adapter = mTableAdapter
        if (questionBean.answer!=null&&!TextUtils.isEmpty(questionBean.answer.content)) {
            correctAnswersCharArray = questionBean.answer.content!!.toCharArray()
            // The first two entries become the start and end positions; for example, [15000,
            // 42000] makes the source button jump to 15 s and playback pause at 42 s.
            val timeArr = MyStringUtil.getTimeArr(questionBean.answer.time)
            if (timeArr!=null&&timeArr.isNotEmpty()){
                startIndexTime=timeArr[0]
                endIndexTime=timeArr[1]
            }
        }
        val children = questionBean.children
        // children[0] holds the row stems and children[1] the option texts, each joined by "||".
        if(!children.isNullOrEmpty()){
            mQuestions.clear()
            val tableQuestions = children[0].content!!.split("||")
            val optionStrs = children[1].content!!.split("||")
            val arrayList = java.util.ArrayList<TableOptionItemDto>()
            // 65 is the char 'A', so the options "red||blue||green" get the letters A, B and C.
            var sequence = 65
            optionStrs.forEach {
                arrayList.add(TableOptionItemDto(it,(sequence++).toChar().toString(),false,true))
            }

            // The options are serialized once and parsed back for each row, so every row gets its
            // own option objects instead of sharing one set.
            val optionsJson = GsonUtils.toJson(arrayList)
            tableQuestions.forEachIndexed { index, stem ->
                val itemOptionBeans :  java.util.ArrayList<TableOptionItemDto> =  GsonUtils.fromJson<java.util.ArrayList<TableOptionItemDto>>(optionsJson, object : TypeToken<java.util.ArrayList<TableOptionItemDto?>?>() {}.type)
                // Row i pairs stem i with char i of the user's answer and of the right answer;
                // with stems "S1||S2" and user answer "BA", row 0 gets 'B' and row 1 gets 'A'.
                mQuestions.add(TableQuestionDto(index,stem, itemOptionBeans,false,  userAnsersCharArray!![index],  correctAnswersCharArray!![index]))
            }
            //刷新数据
            mTableAdapter.notifyDataSetChanged()
        }


        //初始化exoplay
        if (mOriginalInfoBean.audioUrl.isNullOrEmpty()){
            viewBinding.llAudio.visibility=View.GONE
        }else{
            viewBinding.llAudio.visibility=View.VISIBLE
            // Same rule as the sideAudio bar: an empty audioUrl hides llAudio and leaves exoPlayB
            // without media.
            initExoPlayB( mOriginalInfoBean.audioUrl)
        }

    }

    override fun initData() {

    }

    override fun initLister() {
        // Pausing exoPlayB first means that pressing this button never leaves both players
        // playing.
        viewBinding.ivAudioPlay.click {
            if (exoPlayB!!.isPlaying) {
                exoPlayB!!.playWhenReady = false
            }
            // Once the audio has ended, toggling playWhenReady alone would not play it again, so
            // it seeks to 0 first.
            if (exoPlay!!.playbackState == Player.STATE_ENDED) {
                exoPlay!!.seekTo(0)
                exoPlay!!.playWhenReady = true
            } else {
                exoPlay!!.playWhenReady = !exoPlay!!.playWhenReady
            }
        }
        viewBinding.ivAudioPlayB.click {
            if (exoPlay!!.isPlaying) {
                exoPlay!!.playWhenReady = false
            }
            exoPlayB!!.playWhenReady = !exoPlayB!!.playWhenReady
            // Each tap also seeks to startIndexTime, so starting this player again begins at the
            // clip's start position and not where it paused.
            exoPlayB.seekTo(startIndexTime)
        }
        //旁白SeekBar监听
        viewBinding.sbListening.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This fires for drags and for updates from the polling loop, so the time label
            // follows both.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewBinding.tvCurTime.text = progress.toLong().formatAudioTime()
                Logger.e("timeddd：${progress.toLong().formatAudioTime()}")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudio = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudio = false
                // The player seeks only on release, so dragging changes just the label and not the
                // audio.
                exoPlay!!.seekTo(seekBar!!.progress.toLong())
            }

        })

        //旁白进度监听
        exoPlay!!.addListener(object : Player.Listener {
            // The seek bar max is the duration in milliseconds, so its progress maps one-to-one to
            // player positions.
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    //滚动条
                    val duration = exoPlay!!.duration
                    viewBinding.sbListening.max = duration.toInt()
                    viewBinding.tvTotaltime.text = duration.formatAudioTime()
                    Logger.e("time:${exoPlay!!.duration.formatAudioTime()}")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The polling loop starts and stops with isPlaying, and the icon shows pause while
                // playing.
                if (isPlaying) {
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                } else {
                    endWatchProgress()
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }
        })

        //音频SeekBar监听
        viewBinding.sbAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewBinding.tvAudioTimeB.text = progress.toLong().formatAudioTime()
                Logger.e("timeddd：${progress.toLong().formatAudioTime()}")
                // Progress is in milliseconds, the same units as endIndexTime, so playback pauses
                // once the clip passes its end position, when an end position is set.
                if(endIndexTime>0&&progress.toLong()>=endIndexTime){
                    exoPlayB!!.pause()
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudioB = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudioB = false
                exoPlayB!!.seekTo(seekBar!!.progress.toLong())
            }

        })

        //音频ExoPlayer监听
        exoPlayB!!.addListener(object : Player.Listener {
            // The seek bar max is set in the same milliseconds scale as the sideAudio bar, which
            // the endIndexTime check in sbAudio relies on.
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    //滚动条
                    val duration = exoPlayB!!.duration
                    viewBinding.sbAudio.max = duration.toInt()
                    viewBinding.tvAllTimeB.text = duration.formatAudioTime()
                    Logger.e("time:${exoPlayB!!.duration.formatAudioTime()}")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    viewBinding.ivAudioPlayB.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgressB()
                } else {
                    endWatchProgressB()
                    viewBinding.ivAudioPlayB.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }
        })
    }
    /**
     * This only sets and prepares the media; playback starts when a button sets playWhenReady.
     */
    private fun initExoPlay(sildeAudioPath: String?) {
        if (!TextUtils.isEmpty(sildeAudioPath)) {
            // 调用MediaItem.fromUri（）将适当地构造一种适合于URL的MediaSource
            val mediaItem = MediaItem.fromUri(sildeAudioPath!!)
            exoPlay.setMediaItem(mediaItem)
            // 准备播放器
            exoPlay.prepare()
        }
    }

    private fun initExoPlayB(audioPath: String?) {
        if (!TextUtils.isEmpty(audioPath)) {
            // 调用MediaItem.fromUri（）将适当地构造一种适合于URL的MediaSource
            val mediaItem = MediaItem.fromUri(audioPath!!)
            exoPlayB.setMediaItem(mediaItem)
            // 准备播放器
            exoPlayB.prepare()
        }
    }
    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden()) {
            isLoaded = true
        }
        Logger.e("initData---onResume>")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building a player needs a context, and doing it here makes the players exist before
        // initView and initLister use them.
        exoPlay = ExoPlayer.Builder(requireContext()).build()
        exoPlayB = ExoPlayer.Builder(requireContext()).build()
    }
    override fun onDestroy() {
        // Removing the polling callbacks before release keeps queued Runnables from reading
        // released players.
        endWatchProgress()
        endWatchProgressB()
        exoPlay.release()
        exoPlayB.release()
        super.onDestroy()
    }
    override fun onPause() {
        // Both players pause whenever the page leaves the foreground, so audio does not keep
        // playing behind other screens.
        exoPlay.pause()
        exoPlayB.pause()
        super.onPause()
    }
    fun startWatchProgress() {
        // Runs on the main looper: it copies currentPosition into sbListening and posts itself
        // again in 1000 ms, but only while playWhenReady is set and no drag is active; if either
        // check fails, the loop stops until onIsPlayingChanged(true) starts it again.
        if (exoPlay!!.playWhenReady&& !isDragSeekBarSideAudio) {
            val progress = exoPlay!!.currentPosition.toInt()
            viewBinding.sbListening.progress = progress
            mainHandler.postDelayed(changeSeekBarRunnable, 1000)//一秒后更新
        }
    }
    fun endWatchProgress() {
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }
    fun startWatchProgressB() {
        // Same loop for the source audio; every tick also calls sbAudio's onProgressChanged, which
        // applies the endIndexTime pause.
        if (exoPlayB!!.playWhenReady&& !isDragSeekBarSideAudioB) {
            val progress = exoPlayB!!.currentPosition.toInt()
            viewBinding.sbAudio.progress = progress
            mainHandlerB.postDelayed(changeSeekBarRunnableB, 1000)//一秒后更新
        }
    }
    fun endWatchProgressB() {
        mainHandlerB.removeCallbacks(changeSeekBarRunnableB)
    }
}
