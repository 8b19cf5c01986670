/*
 * Builds the report card for one answered question: the user's answer coloured by correctness, the
 * correct answer, category, article excerpt, key word, explanation, a single or multiple choice
 * label and the option list. Two ExoPlayers run here. exoPlay plays the side audio against
 * sbListening, and exoPlayB plays the passage audio against sbAudio, starting at the answer
 * interval and pausing at its end. While a player plays, a main-thread runnable copies its
 * position into its seek bar every 500 ms. The players are built in onCreate, paused in onPause
 * and released in onDestroy, and the runnables must exist before either player starts.
 */
package com.alvenia.toefl.ui.page.listening

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentReportcardOptionBinding
import com.alvenia.toefl.ui.page.OriginalActivity
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class ReportOptionFragment : BaseFragment() {

    companion object {
        /**
         * initView reads both parcelables back under these same keys and dereferences them with
         * !!, so an instance built without this factory fails there.
         */
        fun newInstance(question: QuestionBean, mOriginalInfoBean: OriginalInfoBean) =
            ReportOptionFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("question", question)
                bundle.putParcelable("mOriginalInfoBean", mOriginalInfoBean)
                arguments = bundle
            }
    }

    private lateinit var questionBean: QuestionBean
    private lateinit var mOriginalInfoBean: OriginalInfoBean
    /**
     * Each player has its own handler, and each handler only ever posts that player's runnable.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val mainHandlerB: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * These bounds are compared with seek bar progress, which is set to player positions, so they
     * share that scale. A value of 0 means no interval: the end pause is skipped and passage
     * playback seeks to the start.
     */
    private var startIndexTime: Long = 0L
    private var endIndexTime: Long = 0L

    /**
     * ReportOptionAdapter reads both strings while binding rows to pick green or red backgrounds.
     */
    internal var correctAnswers: String? = ""
    internal var userAnsers: String? = ""
    /**
     * Only the value 1 counts as correct; any other value, including null, colours the user's
     * answer red.
     */
    private var tureFlag: Int? = 2

    private var isLoaded = false

    /**
     * While this is true, startWatchProgress neither moves the bar nor reposts itself, so the
     * polling loop stops until something calls startWatchProgress again.
     */
    private var isDragSeekBarSideAudio = false

    private var isDragSeekBarSideAudioB = false

    /**
     * Each player is built in onCreate and released in onDestroy, so a page that the pager shows
     * again (the same instance) gets new ones.
     */
    private lateinit var exoPlay: ExoPlayer
    private lateinit var exoPlayB: ExoPlayer

    /**
     * The binding is inflated once per fragment instance and returned as the view from
     * onCreateView.
     */
    private val viewBinding: FragmentReportcardOptionBinding by lazy {
        FragmentReportcardOptionBinding.inflate(layoutInflater)
    }

    private val mOptionAdapter by lazy { ReportOptionAdapter(this, R.layout.item_question_option) }
    override fun layoutId(): Int {
        return R.layout.fragment_reportcard_option
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        arguments?.apply {
            questionBean = getParcelable("question")!!
            mOriginalInfoBean = getParcelable("mOriginalInfoBean")!!
        }

        // startWatchProgress posts this same runnable again 500 ms later, so these runnables form
        // a polling loop that ends on its own once playback or dragging stops it.
        changeSeekBarRunnable =
            Runnable {
                startWatchProgress()
            }

        changeSeekBarRunnableB =
            Runnable {
                startWatchProgressB()
            }

        // 侧边音频
        if (TextUtils.isEmpty(questionBean.sideAudio)) {
            viewBinding.llTop.visibility = View.GONE
        } else {
            viewBinding.llTop.visibility = View.VISIBLE
            // When the URL is empty, exoPlay is never given media, but initLister still attaches
            // its listeners.
            initExoPlay(questionBean.sideAudio)
        }
        //答案及时间区间
        if (null != questionBean.answer) {
            correctAnswers = questionBean.answer.content
            // For example, a result of [30000, 45000] makes the passage audio play button seek to
            // 30000, and playback pauses once the bar reaches 45000.
            val timeArr = MyStringUtil.getTimeArr(questionBean.answer.time)
            if (timeArr != null && !timeArr.isEmpty()) {
                startIndexTime = timeArr[0]
                endIndexTime = timeArr[1]
            }

        }

        // 原文音频播放
        if (TextUtils.isEmpty(mOriginalInfoBean.audioUrl)) {
            viewBinding.llAudio.visibility = View.GONE
        } else {
            viewBinding.llAudio.visibility = View.VISIBLE
            initExoPlayB(mOriginalInfoBean.audioUrl)
        }
        //用户的答案及对错
        tureFlag = questionBean.isTrue
        val userAnser = questionBean.userAnswer
        // The colour follows tureFlag: isTrue 1 gives green and 0 gives red. An empty answer keeps
        // the layout's colour and shows a fixed placeholder text.
        if (!TextUtils.isEmpty(userAnser)) {
            viewBinding.tvUserAnser.text = userAnser
            viewBinding.tvUserAnser.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    if (tureFlag != null && 1 == tureFlag) R.color.green else R.color.red
                )
            )
        } else {
            viewBinding.tvUserAnser.text = "未作答"
        }

        //正确答案
        viewBinding.tvRightAnser.text = questionBean.answer.content
        // This is set before the adapter is attached below, so the first row binding already sees
        // the user's answer.
        userAnsers = questionBean.userAnswer

        viewBinding.tvCategory.text = questionBean.category

        // Reading questions render questionSequence as HTML, and other passages render
        // answer.articlePart. When the chosen text is empty, tvArticlePart keeps whatever the
        // layout gave it.
        if ("reading" == questionBean.passage) {
            if (!TextUtils.isEmpty(questionBean.questionSequence)) {

                viewBinding.tvArticlePart.text =
                    HtmlCompat.fromHtml(questionBean.questionSequence!!, HtmlCompat.FROM_HTML_MODE_LEGACY)

            }

        } else {
            //非阅读题使用answer中的articlePart
            val articlePart = questionBean.answer.articlePart
            if (!TextUtils.isEmpty(articlePart)) {
                viewBinding.tvArticlePart.text = HtmlCompat.fromHtml(
                    articlePart!!,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        }
        //单词
        if (TextUtils.isEmpty(questionBean.answer?.word)) {
            viewBinding.tvwordTip.visibility = View.GONE
            viewBinding.tvWord.visibility = View.GONE
        } else {
            viewBinding.tvwordTip.visibility = View.VISIBLE
            viewBinding.tvWord.visibility = View.VISIBLE
            viewBinding.tvWord.text = questionBean.answer.word
        }

        //解析
        viewBinding.tvAnalysisOptions.text = questionBean.answer.description


        //查看原文
        viewBinding.llLookoriginal.visibility =
            if ("reading" == questionBean.passage) View.VISIBLE else View.GONE

        //题型:单选或多选
        if ("reading" == questionBean.passage) {
            // Reading questionType 1 or 2 is labelled single and 4 or 5 multiple. Any other value
            // leaves the label untouched. Outside reading, only itemType 9 counts as multiple.
            when (questionBean.questionType) {
                1,2 -> {
                    viewBinding.tvRadio.text = context?.getString(R.string.single)
                }

                4,5 -> {
                    viewBinding.tvRadio.text = requireContext().getString(R.string.more)
                }

            }
        } else {
            //其他类型
            if (questionBean.itemType == 9) {
                viewBinding.tvRadio.text = requireContext().getString(R.string.more)
            } else {
                viewBinding.tvRadio.text = context?.getString(R.string.single)

            }
        }

        //问题
        viewBinding.tvQuestionContent.text = questionBean.question

        // Clearing before adding replaces the list instead of appending, so a repeated initView
        // does not duplicate options.
        mOptionAdapter.data.clear()
        mOptionAdapter.addData(questionBean.children!!)
        viewBinding.rvOptions.adapter = mOptionAdapter


    }

    override fun onResume() {
        super.onResume()
        // isLoaded turns true on the first resume while visible and is reset in onDestroyView.
        if (!isLoaded && !isHidden) {
            isLoaded = true

        }
        Logger.e("initData---onResume>")

    }

    override fun initData() {
    }

    override fun initLister() {

        click(viewBinding.ivAudioPlay) {
            // Starting either player first pauses the other, so the two clips do not play over
            // each other.
            if (exoPlayB.isPlaying) {
                exoPlayB.playWhenReady = false
            }
            // Once the clip has ended, a tap rewinds to the start instead of toggling the play
            // state.
            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekTo(0)
            else exoPlay.playWhenReady = !exoPlay.playWhenReady
        }

        click(viewBinding.ivAudioPlayB) {
            if (exoPlay.isPlaying) {
                exoPlay.playWhenReady = false
            }
            exoPlayB.playWhenReady = !exoPlayB.playWhenReady
            // The seek runs on every tap, pausing as well as playing, so each press returns the
            // passage audio to the start of the answer interval.
            exoPlayB.seekTo(startIndexTime)
        }

        //侧边音频
        viewBinding.sbListening.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This fires both for user drags and for polled updates, so the time label tracks
                // either one.
                viewBinding.tvCurTime.text = progress.toLong().formatAudioTime()
                Logger.e("timeddd：" + progress.toLong().formatAudioTime())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudio = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudio = false
                // The player seeks only when the finger lifts, not on each intermediate progress
                // value.
                exoPlay.seekTo(seekBar?.progress!!.toLong())
            }

        })

        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(@Player.State state: Int) {
                // The bar's max becomes the duration, so progress and currentPosition share one
                // scale.
                if (state == Player.STATE_READY) {
                    val totalDuration = exoPlay.duration
                    viewBinding.sbListening.max = totalDuration.toInt()
                    viewBinding.tvTotaltime.text = totalDuration.formatAudioTime()
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Playing starts the polling loop, and stopping removes any pending tick so the
                // bar freezes in place.
                if (isPlaying) {
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                } else {
                    endWatchProgress()
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }

        })

        viewBinding.sbAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewBinding.tvAudioTimeB.text = progress.toLong().formatAudioTime()

                Logger.e("timeddd：" + progress.toLong().formatAudioTime())
                //到达答案区间结尾时暂停
                if (endIndexTime > 0 && progress.toLong() >= endIndexTime) {
                    exoPlayB.pause()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudioB = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSeekBarSideAudioB = false
                exoPlayB.seekTo(seekBar?.progress!!.toLong())
            }

        })

        exoPlayB.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(@Player.State state: Int) {
                if (state == Player.STATE_READY) {
                    val totalDuration = exoPlayB.duration
                    viewBinding.sbAudio.max = totalDuration.toInt()
                    viewBinding.tvAllTimeB.text = totalDuration.formatAudioTime()
                    Logger.e("time:-xxxxxxx->$totalDuration")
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

        viewBinding.llLookoriginal.setOnClickListener {
            // This returns early if the button is tapped before initView has read the arguments.
            if (!::mOriginalInfoBean.isInitialized) return@setOnClickListener
            val intent = Intent(requireActivity(), OriginalActivity::class.java)

            intent.putExtra("orgtxt", mOriginalInfoBean.readingMaterial)
            startActivity(intent)
        }

    }

    /**
     * An empty path leaves the player without media, so it never reaches STATE_READY and the bar's
     * max is never set.
     */
    private fun initExoPlay(sildeAudioPath: String?) {
        if (!TextUtils.isEmpty(sildeAudioPath)) {
            val item = MediaItem.fromUri(sildeAudioPath!!)
            exoPlay.setMediaItem(item)
            exoPlay.prepare()
        }
    }

    private fun initExoPlayB(audioPath: String?) {
        if (!TextUtils.isEmpty(audioPath)) {
            val item = MediaItem.fromUri(audioPath!!)
            exoPlayB.setMediaItem(item)
            exoPlayB.prepare()

        }

    }

    private lateinit var changeSeekBarRunnable: Runnable
    private lateinit var changeSeekBarRunnableB: Runnable

    /**
     * Clearing the flag lets the next view creation count its first resume again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    /**
     * Both players are built here, before initView prepares them and initLister adds listeners,
     * because those steps assume the lateinit fields exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exoPlay = ExoPlayer.Builder(requireContext()).build()
        exoPlayB = ExoPlayer.Builder(requireContext()).build()
    }

    override fun onDestroy() {
        exoPlay.release()
        exoPlayB.release()
        super.onDestroy()
    }

    /**
     * Pausing sets playWhenReady to false, and onIsPlayingChanged(false) then stops the polling
     * loop.
     */
    override fun onPause() {
        exoPlay.pause()
        exoPlayB.pause()
        super.onPause()
    }

    /**
     * Each tick copies the current position into the bar and schedules the next tick. The loop
     * ends once playWhenReady is false or the user is dragging.
     */
    fun startWatchProgress() {
        if (exoPlay.playWhenReady && !isDragSeekBarSideAudio) {
            viewBinding.sbListening.progress = exoPlay.currentPosition.toInt()
            mainHandler.postDelayed(changeSeekBarRunnable, 500)
        }
    }

    fun endWatchProgress() {
        // Only the pending side audio tick is removed. The passage audio loop runs on its own
        // handler.
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }

    fun startWatchProgressB() {
        if (exoPlayB.playWhenReady && !isDragSeekBarSideAudioB) {
            viewBinding.sbAudio.progress = exoPlayB.currentPosition.toInt()
            mainHandlerB.postDelayed(changeSeekBarRunnableB, 500)
        }
    }

    fun endWatchProgressB() {
        mainHandlerB.removeCallbacks(changeSeekBarRunnableB)
    }
}
