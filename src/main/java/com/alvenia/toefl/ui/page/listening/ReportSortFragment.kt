/*
 * Shows the result of one sort-type listening question and lets the user replay two audio tracks.
 * Arguments packed by newInstance are read in initView, which fills the answer, explanation and
 * option views. When their paths are non-empty, it also prepares one player for the side audio and
 * one for the article audio. initLister wires each play button, seek bar and player listener: a
 * playing player drives a once-a-second ticker that copies its position into its seek bar, and a
 * drag on the bar suspends that copying until release seeks the player. The article audio is
 * confined to the answer's time window: its play button jumps to startIndexTime and its bar
 * listener pauses at endIndexTime.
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
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentReportcardSortBinding
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.formatAudioTime
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class ReportSortFragment : BaseFragment() {
    /**
     * Copy of questionBean.isTrue; only the value 1 colours the user's answer green, and anything
     * else, null included, gives red.
     */
    private var tureFlag: Int? = 2
    private var userAnsers: String = ""
    private var correctAnswers: String = ""
    /**
     * Answer window in milliseconds for the article audio, taken from the first two entries of the
     * answer's time array; both stay 0 when no times are parsed, and an endIndexTime of 0 turns
     * the stop check off.
     */
    private var startIndexTime: Long = 0
    private var endIndexTime: Long = 0
    /**
     * Separate players for the side audio (llTop) and the original article audio (llAudio), so
     * each keeps its own position. They are built in onCreate and released in onDestroy, so a page
     * that the pager shows again (the same instance) gets new ones.
     */
    private lateinit var exoPlay: ExoPlayer
    private lateinit var exoPlayB: ExoPlayer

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
     * Inflated once per fragment instance on first use, so onCreateView returns this same root
     * every time and the views keep their text and listeners across view recreation.
     */
    private val viewBinding by lazy { FragmentReportcardSortBinding.inflate(layoutInflater) }
    private var isLoaded = false
    private lateinit var questionBean: QuestionBean
    private lateinit var mOriginalInfoBean: OriginalInfoBean

    /**
     * Each ticker runnable just calls its start method, which posts the same runnable again,
     * giving a self-rescheduling loop; they are assigned in initView, so the start methods must
     * not run before it.
     */
    private lateinit var changeSeekBarRunnable: Runnable
    private lateinit var changeSeekBarRunnableB: Runnable

    //是否手动拖动进度条,只有当手动松开后才根据进度更新播放位置
    private var isDragSeekBarSideAudio = false
    //是否手动拖动进度条,只有当手动松开后才根据进度更新播放位置
    private var isDragSeekBarSideAudioB = false
    /**
     * Both handlers post to the main looper, so every tick updates its seek bar on the UI thread;
     * each is used only with its own runnable.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val mainHandlerB by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun layoutId(): Int {
        return R.layout.fragment_reportcard_sort
    }

    companion object {
        /**
         * Packs the question and article data as Parcelables under the keys initView reads back; a
         * fragment made without these arguments leaves the lateinit beans unset.
         */
        fun newInstance(
            question: QuestionBean,
            mOriginalInfoBean: OriginalInfoBean
        ): ReportSortFragment {
            val fragment = ReportSortFragment()
            val bundle = Bundle()
            bundle.putParcelable("question", question)
            bundle.putParcelable("mOriginalInfoBean", mOriginalInfoBean)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return viewBinding.root
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        // Both beans are required: !! throws if either key is missing, and a null arguments skips
        // the block, so the next access to the beans throws.
        arguments?.apply {
            questionBean = getParcelable("question")!!
            mOriginalInfoBean = getParcelable("mOriginalInfoBean")!!
        }
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }
        changeSeekBarRunnableB = Runnable {
            startWatchProgressB()
        }
        val sideAudio = questionBean.sideAudio
        // The side-audio row is hidden when the path is null or empty, and in that case exoPlay is
        // given no media.
        if (TextUtils.isEmpty(sideAudio)) {
            viewBinding.llTop.visibility = View.GONE
        } else {
            viewBinding.llTop.visibility = View.VISIBLE
            initExoPlay(sideAudio)
        }
        tureFlag = questionBean.isTrue
        viewBinding.tvUserAnser.text = questionBean.userAnswer
        viewBinding.tvUserAnser.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                if (tureFlag == 1) {
                    R.color.green
                } else {
                    R.color.red
                }
            )
        )
        viewBinding.tvRightAnser.text = questionBean.answer.content
        userAnsers = questionBean.userAnswer ?: ""
        viewBinding.tvCategory.text = questionBean.category
        // questionSequence is parsed as HTML only when non-empty; otherwise tvArticlePart keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(questionBean.questionSequence)) {
            viewBinding.tvArticlePart.text =
                HtmlCompat.fromHtml(questionBean.questionSequence!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        viewBinding.tvWord.text = questionBean.answer.word
        viewBinding.tvAnalysisOptions.text = questionBean.answer.description
        questionBean.answer?.let {
            correctAnswers = it.content ?: ""
            // Example: if getTimeArr yields [30000, 45000], the article audio plays from 30 s and
            // pauses once its bar reaches 45 s.
            val timeArr = MyStringUtil.getTimeArr(it.time)
            if (timeArr != null && timeArr.isNotEmpty()) {
                startIndexTime = timeArr[0]
                endIndexTime = timeArr[1]
            }
        }
        viewBinding.tvQuestionContent.text = questionBean.question
        // Clearing first keeps a repeated initView from adding the options twice; children must be
        // non-null.
        mSortAdapter.data.clear()
        mSortAdapter.addData(questionBean.children!!)
        viewBinding.rvOptions.adapter = mSortAdapter
        val audioUrl = mOriginalInfoBean.audioUrl
        if (TextUtils.isEmpty(audioUrl)) {
            viewBinding.llAudio.visibility = View.GONE
        } else {
            viewBinding.llAudio.visibility = View.VISIBLE
            initExoPlayB(audioUrl)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            if (!isHidden) {
                isLoaded = true
            }
        }
        Logger.e("initData---onResume>")
    }

    /**
     * 事件设置
     */
    override fun initLister() {
        viewBinding.ivAudioPlay click {
            // Tapping either button pauses the other player first, so these buttons never leave
            // both tracks playing.
            if (exoPlayB.isPlaying) {
                exoPlayB.playWhenReady = false
            }
            // This toggles playWhenReady rather than calling play. A tap before the media is ready
            // therefore queues playback; a tap after the end plays it again from the start.
            if (exoPlay.playbackState == Player.STATE_ENDED) exoPlay.seekTo(0)
            else exoPlay.playWhenReady = !exoPlay.playWhenReady
        }
        viewBinding.ivAudioPlayB click {
            if (exoPlay.isPlaying) {
                exoPlay.playWhenReady = false
            }
            // Every tap, the pausing one included, also moves back to startIndexTime, so playback
            // always resumes at the start of the answer window rather than where it stopped.
            exoPlayB.playWhenReady = !exoPlayB.playWhenReady
            exoPlayB.seekTo(startIndexTime)
        }
        viewBinding.sbListening.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Runs for ticker writes as well as for drags, so the current-time label
                    // follows either source.
                    viewBinding.tvCurTime.text = progress.toLong().formatAudioTime()
                    Logger.e("timeddd：" + progress.toLong().formatAudioTime())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isDragSeekBarSideAudio = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isDragSeekBarSideAudio = false
                    // The player moves only on release, to the bar's progress taken as
                    // milliseconds; during the drag the ticker leaves the bar alone.
                    exoPlay.seekTo(seekBar?.progress!!.toLong())
                }

            })
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The duration is known only once the player is ready; the bar's max is set to it
                // in milliseconds, which matches the position values the ticker writes.
                if (playbackState == Player.STATE_READY) {
                    val duration = exoPlay.duration
                    viewBinding.sbListening.max = duration.toInt()
                    viewBinding.tvTotaltime.text = duration.formatAudioTime()
                    Logger.e("time:${exoPlay.duration.formatAudioTime()}")
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Playing starts the ticker; any stop, whether paused, buffering or ended, cancels
                // its pending run and restores the play icon.
                if (isPlaying) {
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_paly_pause)
                    startWatchProgress()
                } else {
                    endWatchProgress()
                    viewBinding.ivAudioPlay.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }
        })
        viewBinding.sbAudio.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    viewBinding.tvAudioTimeB.text = progress.toLong().formatAudioTime()
                    Logger.e("timeddd：" + progress.toLong().formatAudioTime())
                    // This bar's progress is in milliseconds, so playback pauses once it reaches
                    // endIndexTime, when one is set. Together with the jump at the play button, only the stretch
                    // from startIndexTime to endIndexTime is heard.
                    if (endIndexTime > 0 && progress >= endIndexTime) {
                        // This is checked on each progress change, so with the 1 s ticker the
                        // pause can land up to about a second after endIndexTime.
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
        // Mirrors the side-audio listener for exoPlayB, driving sbAudio, tvAllTimeB and
        // ivAudioPlayB.
        exoPlayB.addListener(object : Player.Listener {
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
                } else {
                    endWatchProgressB()
                    viewBinding.ivAudioPlayB.setImageResource(R.mipmap.icon_speak_bigplay)
                }
            }
        })
    }


    /**
     * Sets the media and calls prepare, which starts loading; the READY callback added in
     * initLister then fills in the duration and bar range.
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

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }


    /**
     * Pausing both players when the fragment leaves the foreground turns playWhenReady off, so
     * audio stops and both tickers stop as well.
     */
    override fun onPause() {
        exoPlay.pause()
        exoPlayB.pause()
        super.onPause()
    }

    /**
     * Lists the options with their letter uppercased; for example, option b with content Second
     * shows as B.Second, and a null option throws. The adapter mixes in DraggableModule.
     */
    private val mSortAdapter by lazy {
        object :
            BaseQuickAdapter<OptionsChildren, BaseViewHolder>(R.layout.item_question_sort),
            DraggableModule {
            override fun convert(holder: BaseViewHolder, item: OptionsChildren) {
                holder.setText(R.id.tvQuestionContent, "${item.option!!.uppercase()}.${item.content}")
            }
        }
    }

    /**
     * Copies the current position to the bar and posts itself again after 1 s, but only while
     * playback is wanted and no drag is in progress; if either check fails, the loop ends without
     * posting again. Example: a position of 12345 ms sets the progress to 12345.
     */
    fun startWatchProgress() {
        if (exoPlay.playWhenReady && !isDragSeekBarSideAudio) {
            viewBinding.sbListening.progress = exoPlay.currentPosition.toInt()
            mainHandler.postDelayed(changeSeekBarRunnable, 1_000)//1秒更新一次
        }
    }

    fun endWatchProgress() {
        // Drops the pending tick so the bar stops following the player; the bar and label keep
        // their last values.
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }

    /**
     * Same loop for the article audio; its progress writes also feed the endIndexTime check in
     * sbAudio's listener.
     */
    fun startWatchProgressB() {
        if (exoPlayB.playWhenReady && !isDragSeekBarSideAudioB) {
            viewBinding.sbAudio.progress = exoPlayB.currentPosition.toInt()
            mainHandlerB.postDelayed(changeSeekBarRunnableB, 1_000)//1秒更新一次
        }
    }

    fun endWatchProgressB() {
        // Cancels the pending article-audio tick; the bar keeps its last value.
        mainHandlerB.removeCallbacks(changeSeekBarRunnableB)
    }
}
