/*
 * Shows one listening passage's questions, each with four lettered options, and can play the
 * passage audio with a progress bar and time labels. The passage, a header-hiding flag and a play
 * flag arrive as arguments that onCreateView reads, so initView, initData and the adapter must run
 * after it. Each tap on an option stores the choice in a local map and in the host activity's
 * shared view model. The commit button becomes enabled once every question has a choice. It then
 * either moves to the next page or, when playback is off, submits every recorded answer and opens
 * the result screen.
 */
package com.alvenia.toefl.ui.typetest

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.Answer32Bean
import com.alvenia.toefl.bean.typingtest.TOptonDto
import com.alvenia.toefl.bean.typingtest.TlistenOriginalsBean
import com.alvenia.toefl.bean.typingtest.TreadQuestionsBean
import com.alvenia.toefl.databinding.FragmentTlistenerSingeBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.Eval32Resp
import com.alvenia.toefl.ui.viewmodel.EvalStartViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.formatAudioTime
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.net.URLDecoder

class TListenSingeFragment : BaseFragment() {
    /**
     * Records whether onResume has already started autoplay once, and onDestroy resets it.
     */
    private var isLoaded = false
    lateinit var mTlistenOriginalsBean: TlistenOriginalsBean

    /**
     * Maps a question id to the text of its chosen option. A second choice for the same question
     * overwrites the first, so its size counts answered questions.
     */
    internal val selMap = HashMap<Int, String?>()
    /**
     * When false, the progress bar is hidden and the commit button submits the answers instead of
     * going to the next page.
     */
    private var shwoPlay: Boolean? = true


    /**
     * Built on first access with requireContext(), so the fragment must be attached by then, and
     * onDestroy releases it.
     */
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }


    /**
     * The cast throws if the fragment is hosted by any other activity. The model is shared across
     * pages, so answers from every page collect in its anserMap.
     */
    internal val mModel: EvalStartViewModel by lazy {
        (activity as EvalStartActivity).mViewModel
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * The value "1" hides the question-type header in initView.
     */
    private var hideFlag: String? = ""
    /**
     * A single binding for the fragment's life, inflated lazily and returned as the root view from
     * onCreateView.
     */
    internal val viewBinding: FragmentTlistenerSingeBinding by lazy {
        FragmentTlistenerSingeBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * The bundle keys here must match the ones onCreateView reads back.
         */
        fun newInstance(
            mTlistenOriginalsBean: TlistenOriginalsBean,
            hide: String = "",
            showPlay: Boolean = true
        ): TListenSingeFragment {
            val fragment = TListenSingeFragment()
            val bundle = Bundle()
            bundle.putParcelable("mTlistenOriginalsBean", mTlistenOriginalsBean)
            bundle.putString("hide", hide)
            bundle.putBoolean("shwoPlay", showPlay)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutId(): Int = R.layout.fragment_tlistener_singe

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the fragment was created without the bean, for example not through
        // newInstance.
        mTlistenOriginalsBean = arguments?.getParcelable("mTlistenOriginalsBean")!!
        hideFlag = arguments?.getString("hide", "")
        // When the key is absent, playback defaults to enabled.
        shwoPlay = arguments?.getBoolean("shwoPlay", true)
        return viewBinding.root
    }

    /**
     * Assigned in initView, and both startWatchProgress and endWatchProgress use it.
     */
    private lateinit var changeSeekBarRunnable: Runnable
    override fun initView(rootView: View) {
        viewBinding.rvSinge.adapter = mAdapter
        if (hideFlag == "1") {
            viewBinding.tvquestiontype.visibility = View.GONE
        }
        changeSeekBarRunnable = Runnable {
            startWatchProgress()
        }
    }

    /**
     * Runs a self-rescheduling tick: the runnable calls this again one second later for as long as
     * playWhenReady is true, and stops reposting once it turns false.
     */
    fun startWatchProgress() {
        if (exoPlay.playWhenReady) {
            mainHandler.postDelayed(changeSeekBarRunnable, 1000)
            viewBinding.pbContentTime.progress =
                (exoPlay.currentPosition * 100 / exoPlay.duration).toInt()
            // The progress is in milliseconds, which matches the max set to the duration on
            // STATE_READY, so 30000 of 120000 fills a quarter of the bar.
            viewBinding.pbContentTime.progress = exoPlay.currentPosition.toInt()
            viewBinding.tvContentTimea.text = formatAudioTime(exoPlay.currentPosition)
        }
    }

    /**
     * Drops the pending tick, which ends the one-second loop.
     */
    fun endWatchProgress() {
        mainHandler.removeCallbacks(changeSeekBarRunnable)
    }

    override fun initData() {
        viewBinding.tvquestiontype.text = mTlistenOriginalsBean.describe
        // Adds one row per question to the outer adapter.
        mAdapter.addData(mTlistenOriginalsBean.questions)
        if (shwoPlay == true) {
            // This only prepares the media; playback starts when onResume sets playWhenReady.
            initExoPlay(mTlistenOriginalsBean.audioUrl)
        } else {
            viewBinding.llProgressBar.visibility = View.GONE
            viewBinding.vLine.visibility = View.GONE

        }
    }

    override fun onResume() {
        // Autoplay happens only on the first resume while visible and with playback enabled;
        // later resumes continue the audio that onPause paused.
        if (!isLoaded && !isHidden && shwoPlay == true) {
            exoPlay.playWhenReady = true
            isLoaded = true
        } else if (isLoaded && !isHidden && shwoPlay == true) {
            exoPlay.playWhenReady = true
        }
        super.onResume()
    }


    private fun initExoPlay(audioPath: String) {
        // With an empty URL no media is set, so STATE_READY never fires and the total time is
        // never shown.
        if (TextUtils.isEmpty(audioPath)) {
            return
        }
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        // The URL is decoded before it is parsed, so a "%20" in the path becomes a space.
        val item = MediaItem.fromUri(URLDecoder.decode(audioPath, "UTF-8"))
        exoPlay.setMediaItem(item)
        exoPlay.prepare()
    }

    override fun initLister() {
        viewBinding.tvCommitAnswer.setOnClickListener {
            // Without playback this is the last page: submit the collected answers
            if (shwoPlay == false) {
                Logger.e("mModel.anserMap->" + mModel.anserMap)
                // Gathers the answers that every page has recorded in the shared model, not only
                // this page's answers.
                var list = ArrayList<Answer32Bean>()
                mModel.anserMap.forEach { k: Int, v: Answer32Bean ->
                    list.add(v)
                }
                mModel.submit32Answer(list, object : MyHttpCallBack<Eval32Resp>() {
                    override fun onSuccess(data: Eval32Resp, msg: String) {
                        Logger.e("mModel.anserMap data 提交成功->" + data)
                        // On success, hands the response to the result screen and closes the host
                        // activity, so the test cannot be returned to.
                        val intent = Intent(requireContext(), EvalResultActivity::class.java)
                        intent.putExtra("mEval32Resp", data)
                        startActivity(intent)
                        activity?.finish()
                    }

                    override fun onFail(msg: String) {
                        // On failure the user stays on this page, where tapping commit again
                        // resends the same answers.
                        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                    }
                })
            } else {
                (activity as EvalStartActivity).nextPage()
                Logger.e("mModel.anserMap->" + mModel.anserMap)
            }

        }

        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) { // 播放状态为准备播放
                    val duration = exoPlay.duration // 获取总时长
                    // The bar's max becomes the total length in milliseconds, and
                    // startWatchProgress fills it in the same unit.
                    viewBinding.pbContentTime.max = duration.toInt()
                    viewBinding.tvContentTime.text = formatAudioTime(duration)
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Starting or stopping playback starts or stops the progress tick, so the tick
                // never runs while the audio is paused.
                if (isPlaying) {
                    startWatchProgress()
                } else {

                    endWatchProgress()
                }
            }

        })

    }

    /**
     * The outer adapter renders one question per row and builds a fresh inner option list and
     * adapter on every bind.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<TreadQuestionsBean, BaseViewHolder>(
            R.layout.item_typing_base_single
        ) {
            override fun convert(holder: BaseViewHolder, item: TreadQuestionsBean) {
                holder.setText(R.id.tv_question, item.questionContent)


                val view = holder.getView<RecyclerView>(R.id.rvOptions)
                // Every option carries its question id and its letter, and the letter is what gets
                // submitted.
                val list = arrayListOf<TOptonDto>(
                    TOptonDto(item.id, item.optionA, "A"),
                    TOptonDto(item.id, item.optionB, "B"),
                    TOptonDto(item.id, item.optionC, "C"),
                    TOptonDto(item.id, item.optionD, "D")
                )
                // The list is rebuilt on every bind, so the option already chosen for this question
                // is marked selected again.
                list.forEach { it.seled = selMap.containsKey(item.id) && selMap[item.id] == it.contentTxt }
                // Bound to this bind's list, which the click handler below mutates in place.
                val innerAdapter = object : BaseQuickAdapter<TOptonDto, BaseViewHolder>(
                    R.layout.item_typing_base_inner, list
                ) {
                    override fun convert(holder: BaseViewHolder, item: TOptonDto) {
                        // Turns the row position into its letter: position 2 plus 65 gives 67,
                        // which is 'C'.
                        holder.setText(
                            R.id.tv_letter,
                            (holder.layoutPosition + 65).toChar().toString()
                        )
                        holder.setText(R.id.tv_option, item.contentTxt)
                        // A selected option gets the highlight background and white text and
                        // divider, and all other options get the plain style.
                        if (item.seled) {
                            holder.itemView.setBackgroundResource(R.drawable.question_view_item_select)
                            holder.setTextColor(R.id.tv_letter, requireContext().getColor(R.color.white))
                            holder.setTextColor(R.id.tv_option, requireContext().getColor(R.color.white))
                            holder.setBackgroundColor(R.id.v_line,requireContext().getColor(R.color.white))
                        } else {
                            holder.itemView.setBackgroundResource(R.drawable.question_view_item_white)
                            holder.setTextColor(R.id.tv_letter, requireContext().getColor(R.color.c_141623))
                            holder.setTextColor(R.id.tv_option, requireContext().getColor(R.color.c_141623))
                            holder.setBackgroundColor(R.id.v_line,requireContext().getColor(R.color.c_CCCDD6))
                        }


                    }

                }
                view.adapter = innerAdapter
                // A tap records the choice both locally and in the shared model, keyed by question
                // id.
                innerAdapter.setOnItemClickListener { adapter, view, pn ->
                    val dto = list[pn]
                    selMap[dto.qId] = dto.contentTxt

                    mModel.anserMap[dto.qId] = Answer32Bean(dto.qId, dto.zimu!!)

                    // With 4 questions and 3 answered, the button stays disabled, and the fourth
                    // answer enables it.
                    viewBinding.tvCommitAnswer.isEnabled =
                        selMap.size == mTlistenOriginalsBean.questions.size
                    // Clearing every flag before setting the tapped one keeps a single selection
                    // per question.
                    list.forEach { it.seled = false }
                    dto.seled = true
                    // Redraws all four options so the old highlight clears.
                    innerAdapter.notifyDataSetChanged()


                }


            }

        }
    }


    override fun onPause() {
        // Pauses the player when leaving, so the audio does not keep playing
        // off-screen.
        exoPlay.playWhenReady = false
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player can't be reused after release, and resetting isLoaded lets a new instance
        // autoplay again.
        exoPlay.release()
        isLoaded = false

    }
}
