/*
 * Shows the graded result of one classification question: the user's answer coloured by
 * correctness, the correct answer, category, analysis and a pairing result view built from the
 * question's children. Two ExoPlayers serve two audio bars: exoPlay plays the question's
 * sideAudio, and exoPlayB plays the original passage audio from mOriginalInfoBean and is paused
 * once it reaches the answer segment's end time. The players are built in onCreate, given media in
 * initView and wired to the seek bars in initLister, so both must already exist when those run.
 * While a player is playing, a main-thread Handler loop copies its position into its seek bar once
 * a second.
 */
package com.alvenia.toefl.ui.page.listening

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.core.content.ContextCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentReportcardClassificationBinding
import com.alvenia.toefl.ui.customizeView.QuestionItemPairingGroupResult
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class ReportClassificationFragment : BaseFragment() {
    /**
     * Set from questionBean.isTrue in initView. Only the value 1 counts as correct; any other
     * value, null included, gives the red colour.
     */
    private var tureFlag: Int? = 2

    /**
     * 音频文件的播放
     * Both players are built in onCreate and released in onDestroy, so a page that the pager shows
     * again (the same instance) gets new ones.
     */
    private lateinit var exoPlay: ExoPlayer

    /**
     * 音频文件的播放
     */
    private lateinit var exoPlayB: ExoPlayer
    /**
     * Inflated lazily from the fragment's layoutInflater, so onCreateView returns this same root
     * view and initView reads the same binding.
     */
    private val viewBinding by lazy {
        FragmentReportcardClassificationBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * The bundle keys "question" and "mOriginalInfoBean" must match the keys that initView
         * reads back.
         */
        fun newInstance(question: QuestionBean, mOriginalInfoBean: OriginalInfoBean): ReportClassificationFragment {
            val fragment = ReportClassificationFragment()
            val bundle = Bundle()
            bundle.putParcelable("question", question)
            bundle.putParcelable("mOriginalInfoBean", mOriginalInfoBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Filled from the correct answer and the user's answer in initView. No other shown code reads
     * either array.
     */
    private var correctAnswersCharArray:  CharArray? = null
    private var userAnsersCharArray:  CharArray? = null
    /**
     * Answer segment bounds in the original audio, in milliseconds, because they are compared with
     * and seeked against ExoPlayer positions. They stay 0 when the answer has no usable time, and
     * an endIndexTime of 0 turns off the automatic pause.
     */
    private var startIndexTime: Long = 0
    private var endIndexTime: Long = 0
    /**
     * Set on the first resume while visible and cleared in onDestroyView.
     */
    private var isLoaded = false
    override fun layoutId(): Int {
        return R.layout.fragment_reportcard_classification
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewBinding.root
    }

    private lateinit var questionBean: QuestionBean
    private lateinit var mOriginalInfoBean: OriginalInfoBean


    /**
     * Both players must exist here, which they do because onCreate has built them. The arguments
     * must hold both parcelables, or the !! throws.
     */
    override fun initView(rootView: View) {
        arguments?.let { bundle ->
            questionBean = bundle.getParcelable("question")!!
            mOriginalInfoBean = bundle.getParcelable("mOriginalInfoBean")!!
        }

        // Each runnable calls back into its watch method, which posts the same runnable again.
        // This makes a once-per-second loop that endWatchProgress or endWatchProgressB cuts off.
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }

        changeSeekBarRunnableB = Runnable {
            startWatchProgressB()
        }
        // An empty sideAudio hides the top audio bar and leaves exoPlay without media.
        val sildeAudioPath = questionBean.sideAudio
        if (TextUtils.isEmpty(sildeAudioPath)) {
            viewBinding.llTop.visibility = View.GONE
        }else {
            viewBinding.llTop.visibility = View.VISIBLE
            initExoPlay(sildeAudioPath)
        }

        tureFlag = questionBean.isTrue
        viewBinding.tvUserAnser.text =  questionBean.userAnswer
        viewBinding.tvUserAnser.setTextColor(if (tureFlag==1) {
           ContextCompat.getColor(requireActivity(),R.color.green)
        }else {
            ContextCompat.getColor(requireActivity(),R.color.red)
        })
        viewBinding.tvRightAnser.text = questionBean.answer.content
        // userAnswer must be non-null here and again when the pairing view is built.
        userAnsersCharArray =  questionBean.userAnswer!!.toCharArray()
        viewBinding.tvCategory.text = questionBean.category
        viewBinding.tvArticlePart.text = questionBean.answer.articlePart
        viewBinding.tvAnalysisOptions.text = questionBean.answer.description
        viewBinding.tvQuestionContent.text = questionBean.question
        viewBinding.tvQuestionContent.text = questionBean.question
        // The link to the original text shows only when passage equals "reading".
        viewBinding.llLookoriginal.visibility = if ("reading"==questionBean.passage){
            View.VISIBLE
        }else {
            View.GONE
        }
        questionBean.answer?.let {
            if (!TextUtils.isEmpty(it.content)) {
                correctAnswersCharArray = it.content!!.toCharArray()
                // For example, a time string that getTimeArr turns into [30000, 45000] gives
                // startIndexTime 30000 and endIndexTime 45000.
                val timeArr = MyStringUtil.getTimeArr(it.time)
                if (timeArr != null && timeArr.isNotEmpty()) {
                    startIndexTime = timeArr[0]
                    endIndexTime = timeArr[1]
                }
            }
        }

        val optionsChildren = questionBean.children
        val content = QuestionItemPairingGroupResult(requireContext())
        // children, answer.content and userAnswer must all be non-null, or the !! throws.
        content.setQuestion(optionsChildren!!, questionBean.answer.content!!, questionBean.userAnswer!!)
        // The container is cleared first, so running initView again replaces the result view
        // instead of stacking a second one.
        viewBinding.groupResultOptions.removeAllViews()
        viewBinding.groupResultOptions.addView(content)

        val mp3Url = mOriginalInfoBean.audioUrl
        if (TextUtils.isEmpty(mp3Url)) {
            viewBinding.llAudio.visibility = View.GONE
        }else {
            viewBinding.llAudio.visibility = View.VISIBLE
            initExoPlayB(mp3Url)
        }

    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            isLoaded = true
        }
        Logger.e("initData---onResume>")
    }

    override fun initData() {

    }

    override fun initLister() {
        // Only one player sounds at a time: each play button pauses the other player before it
        // toggles its own.
        viewBinding.ivAudioPlay.click {
            if (exoPlayB.isPlaying) {
                exoPlayB.playWhenReady = false
            }
            // playWhenReady stays true after playback ends, so seeking to 0 replays from the start
            // without a second tap.
            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekTo(0)
            else exoPlay.playWhenReady = !exoPlay.playWhenReady
            // Each tap also moves the original audio back to the answer segment's start, so the
            // next play of that audio begins at the answer.
            exoPlayB.seekTo(startIndexTime)
        }

        viewBinding.ivAudioPlayB.click {
            if (exoPlay.isPlaying) {
                exoPlay.playWhenReady = false
            }
            exoPlayB.playWhenReady = !exoPlayB.playWhenReady
        }

        viewBinding.sbListening.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // onProgressChanged fires both for drags and for the polling loop's updates, so
                // the time label follows either.
                viewBinding.tvCurTime.text = progress.toLong().formatAudioTime()
                Logger.e("timeddd：${progress.toLong().formatAudioTime()}")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudio = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudio = false
                // The player only seeks once the drag ends. During the drag the flag stops the
                // polling loop from moving the thumb back.
                exoPlay.seekTo(seekBar!!.progress.toLong())
            }
        })
        exoPlay.addListener(object :Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    val duration = exoPlay.duration
                    // The seek bar runs in milliseconds. For example, a 185000 ms file gives max
                    // 185000, and a position of 60000 sets the thumb at about a third.
                    viewBinding.sbListening.max = duration.toInt()
                    viewBinding.tvTotaltime.text = duration.formatAudioTime()
                    Logger.e("time:${exoPlay.duration.formatAudioTime()}")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Polling runs only while the player is actually playing. Stopping it on pause
                // keeps a later start from running two loops side by side.
                if (isPlaying) {
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                }else {
                    endWatchProgress()
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_speak_bigplay)
                }

            }
        })

        viewBinding.sbAudio.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewBinding.tvAudioTimeB.text = progress.toLong().formatAudioTime()
                    Logger.e("timeddd：${progress.toLong().formatAudioTime()}")
                // Stop the original audio once the answer segment has been played
                if(endIndexTime > 0 && progress.toLong() >= endIndexTime){
                    // With endIndexTime 45000, a polling update of 45400 pauses playback, so the
                    // stop lands up to a second after the segment ends. Dragging past 45000 also
                    // pauses it.
                    exoPlayB.pause()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudioB = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudioB = false
                exoPlayB.seekTo(seekBar!!.progress.toLong())
            }
        })
        exoPlayB.addListener(object :Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    val duration = exoPlayB.duration
                    viewBinding.sbAudio.max = duration.toInt()
                    viewBinding.tvAllTimeB.text = duration.formatAudioTime()
                    Logger.e("time:${exoPlayB.duration.formatAudioTime()}")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    viewBinding.ivAudioPlayB.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgressB()
                }else {
                    endWatchProgressB()
                    viewBinding.ivAudioPlayB.setImageResource(R.mipmap.icon_speak_bigplay)
                }

            }
        })
    }

    /**
     * setMediaItem then prepare loads the media, and the player reports STATE_READY later, which
     * is when the listener fills in the duration.
     */
    private fun initExoPlay(sildeAudioPath: String?) {

        if (!TextUtils.isEmpty(sildeAudioPath)){
            val fromUri = MediaItem.fromUri(sildeAudioPath!!)
            exoPlay.setMediaItem(fromUri)
            exoPlay.prepare()
        }
    }
    private fun initExoPlayB(audioPath: String?) {

        if (!TextUtils.isEmpty(audioPath)){
            val fromUri = MediaItem.fromUri(audioPath!!)
            exoPlayB.setMediaItem(fromUri)
            exoPlayB.prepare()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    /**
     * Both players are built here, before initView and initLister use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exoPlay = ExoPlayer.Builder(requireContext()).build()
        exoPlayB = ExoPlayer.Builder(requireContext()).build()
    }

    /**
     * Both players are released before super, which frees their resources.
     */
    override fun onDestroy() {
        exoPlay.release()
        exoPlayB.release()
        super.onDestroy()
    }

    /**
     * Both players pause whenever the page leaves the foreground, so no audio keeps playing behind
     * other pages.
     */
    override fun onPause() {
        exoPlay.pause()
        exoPlayB.pause()
        super.onPause()
    }

    private lateinit var changeSeekBarRunnable: Runnable
    private lateinit var changeSeekBarRunnableB: Runnable
    /**
     * Two handlers on the main looper, one for each loop, so removing one player's runnable never
     * touches the other's.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val mainHandlerB: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Each flag is true while the user holds that seek bar's thumb, and it stops that bar's
     * polling loop from overwriting the position being dragged.
     */
    private var isDragSeekBarSideAudio = false
    private var isDragSeekBarSideAudioB = false
    /**
     * Updates the bar only while playWhenReady is set and nothing is being dragged, then
     * reschedules itself 1000 ms later. Once playback stops or a drag begins, the chain ends at
     * the next tick.
     */
    fun startWatchProgress() {
        if (exoPlay.playWhenReady && !isDragSeekBarSideAudio) {
            viewBinding.sbListening.progress = exoPlay.currentPosition.toInt()
            mainHandler.postDelayed(changeSeekBarRunnable, 1000)
        }
    }

    /**
     * Removes any pending tick, so a later startWatchProgress starts a single new chain.
     */
    fun endWatchProgress() {
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }

    fun startWatchProgressB() {
        if (exoPlayB.playWhenReady && !isDragSeekBarSideAudioB) {
            viewBinding.sbAudio.progress = exoPlayB.currentPosition.toInt()
            mainHandlerB.postDelayed(changeSeekBarRunnableB, 1000)
        }
    }

    fun endWatchProgressB() {
        mainHandlerB.removeCallbacks(changeSeekBarRunnableB)
    }

}
