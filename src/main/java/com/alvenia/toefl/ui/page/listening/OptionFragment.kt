/*
 * Shows one listening question with its options, plays its audio, and records the user's answer on
 * the question bean. newInstance packs the arguments that initView reads. Option taps mark items
 * in OptionAdapter, write userOption and flag onto questionBean, and post "1" to checked or
 * unChecked on the activity's view model. The player's playlist is built in onResume, paused in
 * onPause and released in onDestroy. Its listener posts playStart and playEnd and reveals the
 * option list when playback ends, while isLoaded makes the playlist rebuild once for each new
 * view.
 */
package com.alvenia.toefl.ui.page.listening

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentQuestionOptionBinding
import com.alvenia.toefl.ui.adpater.OptionAdapter
import com.alvenia.toefl.ui.viewmodel.QuestionListViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class OptionFragment : BaseFragment() {
    /**
     * Built on first access with the fragment's context, so it is usable only once the fragment is
     * attached. This one instance serves every view the fragment creates until onDestroy releases
     * it.
     */
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .build()
    }

    /**
     * Requires the host activity to be a BaseVmActivity, whose view model receives the checked,
     * unChecked, playStart and playEnd signals.
     */
    private val mQuestionListViewModel: QuestionListViewModel by lazy {
        (activity as BaseVmActivity<QuestionListViewModel>).mViewModel
    }

    /**
     * Inflated once per fragment instance, so onCreateView returns the same root and widget state
     * even after the view is destroyed and recreated.
     */
    private val viewBinding: FragmentQuestionOptionBinding by lazy {
        FragmentQuestionOptionBinding.inflate(layoutInflater)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_question_option
    }

    private val optionAdapter by lazy {
        OptionAdapter()
    }
    /**
     * Stays empty when the question has no answer. It is compared as a plain string with the
     * user's joined option letters.
     */
    private var correctAnswers =""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    private lateinit var questionBean: QuestionBean
    private lateinit var taskBean: ChildrenBean
    override fun initView(rootView: View) {
        arguments?.let {
            // Requires the "question" argument; a missing one throws here.
            questionBean = it.getParcelable("question")!!
            taskBean = it.getSerializable("taskBean") as ChildrenBean
        }
        val itemType = questionBean.itemType
        // With no answer, numAnser keeps the adapter's own default and the count label is left
        // unset.
        questionBean.answer?.let {
            correctAnswers = it.content.orEmpty()

            optionAdapter.numAnser = it.numAnser
            viewBinding.tvNumAnswer.text =
                String.format(requireContext().getString(R.string.clickanswers), it.numAnser)
        }

        // Only the label and the count's visibility depend on type 9. The click handler below
        // branches on -1 instead.
        when (itemType) {
            9 -> {
                viewBinding.tvRadio.text = requireContext().getString(R.string.more)
                viewBinding.tvNumAnswer.visibility = View.VISIBLE
            }

            else -> {
                viewBinding.tvNumAnswer.visibility = View.GONE
                viewBinding.tvRadio.text = getContext()?.getString(R.string.single)
            }
        }
        viewBinding.tvQuestionContent.text = questionBean.question
        // The adapter outlives the view, so this keeps a recreated view from appending the options
        // a second time.
        if (optionAdapter.data.isEmpty()) {
            optionAdapter.addData(questionBean.children!!)
        }
        viewBinding.rvOptions.adapter = optionAdapter
        optionAdapter.setOnItemClickListener { adapter, view, position ->
            val optionList = optionAdapter.data
            when (itemType) {
                -1 -> {
                    // Single choice: every option is cleared before the tapped one is marked, so
                    // at most one stays selected.
                    optionList.forEach {
                        it.seltedFlag = false
                    }
                    optionList[position].seltedFlag = true
                    optionAdapter.notifyDataSetChanged()
                    val tmpUserAnswer = optionList[position].option
                    val tmp = tmpUserAnswer == correctAnswers
                    Logger.e("tmpUserAnswer == correctAnswers:${correctAnswers}-->${tmpUserAnswer}")
                    if (optionList.filter { it.seltedFlag }.isNotEmpty()){
                        mQuestionListViewModel.checked.value="1"
                    }else{
                        mQuestionListViewModel.unChecked.value="1"
                    }
                    // flag is 1 when the tapped option equals correctAnswers and 2 otherwise.
                    questionBean.userOption = tmpUserAnswer!!
                    questionBean.flag = if (tmp) 1 else 2
                }

                else -> {
                    val size = optionAdapter.numAnser
                    // Multiple choice toggles the tapped item. With numAnser 2, selecting A and
                    // then B fills the quota, which disables the others and posts checked.
                    // Deselecting B re-enables them and posts unChecked.
                    optionList[position].seltedFlag = !optionList[position].seltedFlag
                    val temp = optionList.filter { it.seltedFlag }

                    val other = optionList.filter { !it.seltedFlag }
                    if (temp.isNotEmpty()) {
                        if (size == temp.size) {
                            other.forEach { it.enableFlag = false }
                            mQuestionListViewModel.checked.value="1"
                        } else {
                            other.forEach { it.enableFlag = true }
                            mQuestionListViewModel.unChecked.value="1"
                        }
                    } else{
                        other.forEach { it.enableFlag = true }
                        mQuestionListViewModel.unChecked.value="1"
                    }
                    var tmpUseroption = ""
                    // Sorting makes the answer independent of tap order: tapping C then A gives
                    // "AC".
                    temp.sortedBy { it.option }.forEach { tmpUseroption += it.option }
                    questionBean.userOption=tmpUseroption
                    Logger.e("questionBean.userOption:",tmpUseroption)
                    val tmp = questionBean.userOption == correctAnswers
                     questionBean.flag = if (tmp) 1 else 2
                    optionAdapter.notifyDataSetChanged()
                }
            }

        }
    }

    override fun initData() {

    }

    /**
     * The first resume of a visible view builds the playlist and starts it. Later resumes only
     * continue playback, and a hidden fragment does neither.
     */
    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            if (!isHidden) {
                initExoPlay()
                exoPlay.playWhenReady = true
                isLoaded = true
            }
        } else if (!isHidden) {
            exoPlay.play()
        }
        Logger.e("initData---onResume>")
    }

    override fun onPause() {
        super.onPause()
        exoPlay.pause()
    }

    private var isLoaded = false
    override fun initLister() {
        exoPlay.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // READY is reported again after each rebuffer, so playStart may be posted more
                    // than once.
                    Player.STATE_READY -> {
                        //播放开始
                        mQuestionListViewModel.playStart.value = "1"
                        Logger.e("mQuestionListViewModel.playStart-->1")
                    }

                    // ENDED comes only after the whole playlist has finished, which is the point
                    // where the options are shown.
                    Player.STATE_ENDED -> {
                        viewBinding.rvOptions.visibility = View.VISIBLE
                        mQuestionListViewModel.playEnd.value = "1"
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }
        })
    }

    private fun initExoPlay() {
        // Clearing first stops a rebuild after view recreation from duplicating items. The side
        // audio, when present, plays before the question audio.
        exoPlay.clearMediaItems()
        exoPlay.repeatMode = Player.REPEAT_MODE_OFF
        val sideAudio = questionBean.sideAudio
        if (!TextUtils.isEmpty(sideAudio)) {
            exoPlay.addMediaItem(MediaItem.fromUri(sideAudio!!))
        }
        val questionAudioPath = MyStringUtil.getQuestionAudioPath(taskBean, questionBean)
        if (!TextUtils.isEmpty(questionAudioPath)) {
            exoPlay.addMediaItem(MediaItem.fromUri(questionAudioPath!!))

        }
        exoPlay.prepare()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting this makes the next onResume prepare the playlist again for the new view.
        isLoaded = false
    }

    override fun onDestroy() {
        exoPlay.release()
        super.onDestroy()
    }

    companion object {
        /**
         * The keys here must match the ones initView reads.
         */
        fun newInstance(question: QuestionBean, taskBean: ChildrenBean): OptionFragment =
            OptionFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable("question", question)
                    putSerializable("taskBean", taskBean)
                }
            }
    }
}
