/*
 * Shows one evaluation question with its answer options, writes the learner's choice onto the
 * question bean, and for listening passages plays audio before the options appear. newInstance
 * packs the question and pIndex into the arguments, and initView reads them back. initView then
 * fills the labels, picks single- or multi-select mode and wires a click handler that sets
 * userOption and flag on the bean and posts "1" to checked or unChecked on the activity's shared
 * EvaluationViewModel. On each resume, onResume either builds and starts an ExoPlayer playlist or
 * shows the options at once. The player listener registered in initLister posts playStart when
 * ready and reveals the options when playback ends.
 */
package com.alvenia.toefl.ui.page.eval

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentQuestionEvaluaOptionBinding
import com.alvenia.toefl.ui.adpater.OptionAdapter
import com.alvenia.toefl.ui.viewmodel.EvaluationViewModel
import com.alvenia.toefl.utils.Logger
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class EvalOptionFragment : BaseFragment() {

    companion object {
        /**
         * initView reads the values back with the same keys "question" and "pIndex", so these keys
         * must stay in step.
         */
        fun newInstance(question: QuestionBean, pIndex: Int): EvalOptionFragment {
            val fragment = EvalOptionFragment()
            val b = Bundle()
            b.putParcelable("question", question)
            b.putInt("pIndex", pIndex)
            fragment.arguments = b
            return fragment
        }
    }

    private var isLoaded = false
    private lateinit var questionBean: QuestionBean
    /**
     * The click handler compares this with userOption by plain string equality, so for
     * multi-select it must hold the chosen option letters joined in sorted order, for example
     * "AC".
     */
    private var correctAnswers: String? = ""
    /**
     * 1 means single-select and 2 means multi-select; initView sets it and the click handler
     * branches on it.
     */
    private var tmpQuestionType: Int = 1
    /**
     * Built on first use through requireContext, so it must first be touched after the fragment is
     * attached; onDestroy releases it.
     */
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }
    private val optionAdapter by lazy {
        OptionAdapter()
    }

    /**
     * The host activity must be a BaseVmActivity whose mViewModel is an EvaluationViewModel, or
     * the first access throws ClassCastException.
     */
    private val mQuestionListViewModel: EvaluationViewModel by lazy {
        (activity as BaseVmActivity<*>).mViewModel as EvaluationViewModel
    }
    private var pIndex: Int = -1

    /**
     * Inflated once and reused, so the same root view is returned by every onCreateView call.
     */
    private val viewBinding: FragmentQuestionEvaluaOptionBinding by lazy {
        FragmentQuestionEvaluaOptionBinding.inflate(layoutInflater)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = viewBinding.root


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Logger.e("isVisibleToUser-->$isVisibleToUser")
        } else {
            Logger.e("isVisibleToUser-->$isVisibleToUser")
        }
    }

    override fun initView(rootView: View) {

        // If arguments are null, questionBean stays uninitialized and the next line throws.
        arguments?.let {
            questionBean = it.getParcelable<QuestionBean>("question")!!
            pIndex = it.getInt("pIndex")
        }
        viewBinding.listingTypeName.text = "${questionBean.passage} ${questionBean.type}"
        viewBinding.voiceWaveView.initMyVoiceWaveView()
        // Positions 0 and 5 are also the ones for which initExoPlay prepends the passage's
        // listening audio.
        if (pIndex == 0 || 5 == pIndex) {
            viewBinding.voiceWaveView.start()
        }
        // numAnser is both shown to the learner and used by the adapter as the multi-select limit.
        questionBean.answer?.let {
            this.correctAnswers = it.content
            optionAdapter.numAnser = it.numAnser
            viewBinding.tvNumAnswer.text =
                String.format(requireContext().getString(R.string.clickanswers), it.numAnser)
        }
        // For reading, questionType 1 or 2 means single-select and 4 or 5 means multi-select; any
        // other value leaves tmpQuestionType and the labels as they were. For other passages,
        // itemType 9 selects multi-select.
        when (questionBean.passage) {
            "reading" -> {
                when (questionBean.questionType) {
                    1, 2 -> {
                        View.GONE.let {
                            viewBinding.tvNumAnswer.visibility = it
                        }
                        viewBinding.tvRadio.text = context?.getString(R.string.single)
                        tmpQuestionType = 1
                    }
                    4, 5 -> {
                        viewBinding.tvRadio.text = requireContext().getString(R.string.more)
                        tmpQuestionType = 2
                        viewBinding.tvNumAnswer.visibility = View.VISIBLE
                    }
                }
            }
            else -> {

                if (9 == questionBean.itemType) {
                    viewBinding.tvRadio.text = requireContext().getString(R.string.more)
                    viewBinding.tvNumAnswer.visibility = View.VISIBLE
                    tmpQuestionType = 2
                } else {
                    viewBinding.tvNumAnswer.visibility = View.GONE
                    viewBinding.tvRadio.text = context?.getString(R.string.single)
                    tmpQuestionType = 1
                }
            }
        }
        viewBinding.tvQuestionContent.text = questionBean.question
        // children must not be null; every option is reset to enabled and unselected, so running
        // initView again clears earlier picks.
        val childData = questionBean.children!!
        childData.forEach {
            it.enableFlag = true
            it.seltedFlag = false
        }
        optionAdapter.data.clear()
        optionAdapter.addData(childData)
        viewBinding.rvOptions.adapter = optionAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                val options = data
                // One option has just been marked selected, so the filter below is never empty and
                // this branch always posts checked.
                if (1 == tmpQuestionType) {
                    //单选、默认单选
                    options.forEach {
                        it.seltedFlag = false
                    }
                    options[position].seltedFlag = true
                    notifyDataSetChanged()
                    val tmpUserAnswer = options[position].option
                    val rightFlag = tmpUserAnswer == correctAnswers
                    Logger.e("tmpUserAnswer == correctAnswers:" + "${correctAnswers}-->${tmpUserAnswer}")
                    val filter = options.filter { it.seltedFlag }
                    if (filter.isNotEmpty()) {
                        mQuestionListViewModel.checked.value = "1"
                    } else {
                        mQuestionListViewModel.unChecked.value = "1"
                    }
                    questionBean.userOption = tmpUserAnswer!!
                    Logger.e("questionBean.userOption:", questionBean.userOption)
                    // flag 1 marks a correct answer and 2 a wrong one.
                    questionBean.flag =
                        if (rightFlag) 1 else 2
                } else {
                    val numAnser = optionAdapter.numAnser
                    options[position].seltedFlag = !options[position].seltedFlag
                    val seltedData = options.filter { it.seltedFlag }
                    val notSeltedData = options.filter { !it.seltedFlag }
                    if (seltedData.isNotEmpty()) {
                        // Example: numAnser 2, the learner picks A then C, so two are selected and
                        // B and D are disabled while checked is posted. Tapping C again leaves one
                        // selected, re-enables the others and posts unChecked.
                        if (numAnser == seltedData.size) {
                            notSeltedData.forEach {
                                it.enableFlag = false
                            }
                            mQuestionListViewModel.checked.value = "1"
                        } else {
                            notSeltedData.forEach {
                                it.enableFlag = true
                            }
                            mQuestionListViewModel.unChecked.value = "1"
                        }
                    } else {
                        mQuestionListViewModel.unChecked.value = "1"
                        notSeltedData.forEach {
                            it.enableFlag = true
                        }
                    }

                    // Sorting makes the answer independent of click order: picking C then A still
                    // gives "AC".
                    var currAnserPass = ""
                    seltedData.sortedBy {
                        it.option
                    }.forEach {
                        currAnserPass += it.option
                    }
                    questionBean.userOption = currAnserPass
                    val rightFlag = questionBean.userOption == correctAnswers
                    questionBean.flag =
                        if (rightFlag) 1 else 2
                    Logger.e("questionBean.userOption:", questionBean.userOption)
                    notifyDataSetChanged()

                }
            }
        }

    }

    /**
     * The layout comes from the view binding in onCreateView rather than from a resource id.
     */
    override fun layoutId() = 0

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            isLoaded = true
        }
        // Listening questions hide nothing extra here but wait for audio to end before
        // showQuestionIndex runs; other passages show the options immediately.
        if ("listening" == questionBean.passage) {
            initExoPlay()
        } else {
            showQuestionIndex()
        }
        Logger.e("initData---onResume>")
    }

    private fun showQuestionIndex() {
        viewBinding.rvOptions.visibility = View.VISIBLE
        // Tells the view-model observers that playback is over and the options are now shown.
        mQuestionListViewModel.playEnd.value = "1"
    }


    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun initLister() {
        exoPlay.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                // With repeat off, STATE_ENDED arrives after the last playlist item finishes,
                // which is what reveals the options and stops the wave animation.
                when (playbackState) {
                    Player.STATE_READY -> {
                        //准备完成
                        mQuestionListViewModel.playStart.value = "1"
                        Logger.e("mQuestionListViewModel.playStart-->1")
                    }
                    Player.STATE_ENDED -> {
                        //播放结束
                        showQuestionIndex()
                        viewBinding.voiceWaveView.stop()
                    }
                    else -> {
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {

                super.onIsPlayingChanged(isPlaying)
            }
        })

    }

    override fun initData() {

    }

    private fun initExoPlay() {
        // Each resume rebuilds the playlist from scratch, so clearing first keeps items from
        // piling up across resumes.
        exoPlay.clearMediaItems()

        // The playlist order is fixed: the passage audio (positions 0 and 5 only), then the side
        // audio, then the question audio.
        if (pIndex == 0 || 5 == pIndex) {
            val listingAudio =
                mQuestionListViewModel.getListingAudio(questionBean.officalId.toString())
            if (!TextUtils.isEmpty(listingAudio)) {
                exoPlay.addMediaItem(
                    MediaItem.fromUri(listingAudio!!)
                )
            }
        }

        //背景音频
        if (!TextUtils.isEmpty(questionBean.sideAudio)) {
            exoPlay.addMediaItem(
                MediaItem.fromUri(
                    questionBean.sideAudio!!
                )
            )
        }
        //题目url
        if (!TextUtils.isEmpty(questionBean.questionAudio)) {
            exoPlay.addMediaItem(
                MediaItem.fromUri(
                    questionBean.questionAudio!!
                )
            )
            exoPlay.prepare()
        }
        // playWhenReady makes playback start on its own once preparation reaches STATE_READY.
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        exoPlay.playWhenReady = true
        exoPlay.prepare()
    }


    override fun onPause() {
        // Playback is stopped when the fragment leaves the foreground; the next onResume rebuilds
        // the playlist and plays it from the start.
        exoPlay.stop()
        super.onPause()

    }

    override fun onDestroy() {
        // Released only here, so the lazy player lives across view re-creation but must not be
        // touched after this call.
        exoPlay.release()
        super.onDestroy()
    }

}
