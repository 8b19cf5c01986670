/*
 * Shows one evaluation question: its stem, a list of options, reading material in two web views
 * and, for listening passages, an audio clip. initView reads the QuestionBean from the arguments,
 * resets and loads the options, and renders the HTML. The click listener then writes the user's
 * choice into questionBean.userOption and flag, and posts "1" to the activity's shared
 * EvaluationViewModel. onResume either starts the audio or reveals the options at once, and the
 * end of playback also reveals them. questionBean is lateinit and set in initView, so onResume
 * depends on initView having run first.
 */
package com.alvenia.toefl.ui.page.eval

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.FragmentQuestionEvaluaReadOptionBinding
import com.alvenia.toefl.ui.adpater.OptionAdapter
import com.alvenia.toefl.ui.viewmodel.EvaluationViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.getDp
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class EvalOptionReadFragment : BaseFragment() {


    override fun layoutId(): Int {
        return R.layout.fragment_question_evalua_read_option
    }


    private var isLoaded: Boolean = false

    private lateinit var questionBean: QuestionBean
    /**
     * Compared as one whole string with the concatenated letters of the selected options, so a
     * missing answer leaves it "" and no non-empty selection matches.
     */
    private var correctAnswers: String? = ""

    /**
     * Created on first access, which is initLister adding its listener; onPause stops it and
     * onDestroy releases it.
     */
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }
    private val optionAdapter: OptionAdapter by lazy {
        OptionAdapter()
    }

    /**
     * ViewModel 来自所属的 Activity
     */
    private val mQuestionListViewModel: EvaluationViewModel by lazy {
        (activity as BaseVmActivity<*>).mViewModel as EvaluationViewModel
    }

    /**
     * The lazy delegate keeps one binding per fragment instance, so every call to onCreateView
     * returns the same root view.
     */
    private val viewBinding by lazy {
        FragmentQuestionEvaluaReadOptionBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return viewBinding.root

    }

    override fun initView(rootView: View) {
        arguments?.let {
            // Expects the bundle built by newInstance; without arguments questionBean stays unset
            // and the next line throws UninitializedPropertyAccessException.
            questionBean = it.getParcelable("question") as QuestionBean

        }
        val questionType = questionBean.questionType
        // numAnser is copied to the adapter so the click handler knows how many picks complete a
        // multiple-choice answer.
        questionBean.answer?.let {
            correctAnswers = it.content
            optionAdapter.numAnser = it.numAnser
            viewBinding.tvNumAnswer.text =
                String.format(requireContext().getString(R.string.clickanswers), it.numAnser)
        }


        // Type 4 is handled as multiple choice with the count hint shown; every other type is
        // single choice and hides the hint.
        if (questionType == 4) {
            viewBinding.tvRadio.text = requireContext().getString(R.string.more)
            viewBinding.tvNumAnswer.visibility = View.VISIBLE
        } else {
            viewBinding.tvNumAnswer.visibility = View.GONE
            viewBinding.tvRadio.text = context?.getString(R.string.single)
        }

        viewBinding.tvQuestionContent.text = questionBean.question
        // Throws NullPointerException if the question has no children.
        val optionList = questionBean.children!!

        // Every option starts enabled and unselected, whatever flags the bean carried in.
        for (option in optionList) {
            option.enableFlag = true
            option.seltedFlag = false
        }
        optionAdapter.data.clear()
        optionAdapter.addData(optionList)
        val readingMaterial = questionBean.questionSequence
        // The ViewModel text keyed by officalId goes to wva and the bean's questionSequence goes
        // to wvb; both use the same styled template, and an empty or null source leaves that view
        // unloaded.
        val readingMaterial_ = mQuestionListViewModel.getReadingMaterial(
            questionBean.officalId.toString())
        Logger.e("readingMaterial:->$readingMaterial_")
        if (!TextUtils.isEmpty(readingMaterial_)) {
            val html = MyStringUtil.getMaterial(
                readingMaterial_!!,
                "<html lang='en'>\n<head>\n<style type=\"text/css\">\np {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}\nstrong {color:rgb(0,204,207);font-size:18px}\n</style></head>\n\n<body>\n#{mySelf}</body>\n</html>"
            )
            viewBinding.wva.loadData(html, "text/html", "UTF-8")
        }
        if (!TextUtils.isEmpty(readingMaterial)) {
            val html = MyStringUtil.getMaterial(
                readingMaterial!!,
                "<html lang='en'>\n<head>\n<style type=\"text/css\">\np {color:rgb(20,22,35);font-size:16px;font-weight:bold;line-height :26px;width:100%;}\nstrong {color:rgb(0,204,207);font-size:18px}\n</style></head>\n\n<body>\n#{mySelf}</body>\n</html>"
            )
            viewBinding.wvb.loadData(html, "text/html", "UTF-8")
        }


        viewBinding.rvOptions.apply {
            optionAdapter.setOnItemClickListener { adapter, view, i ->
                val dataList = optionAdapter.data
                // Multiple choice toggles the tapped option; single choice always replaces the
                // selection.
                val bool = questionType == 4
                if (bool) {
                    val numAnser = optionAdapter.numAnser
                    dataList[i].seltedFlag = !dataList[i].seltedFlag
                    val seletedList = dataList.filter { it.seltedFlag }
                    val unSelectedList = dataList.filter { !it.seltedFlag }

                    if (seletedList.isNotEmpty()) {
                        mQuestionListViewModel.checked.value = "1"
                        // Once the selection reaches numAnser, the unselected options are
                        // disabled. For example, with numAnser 2 and options A–D, ticking A and C
                        // disables B and D, and unticking C enables everything again.
                        if (numAnser == seletedList.size) {
                            unSelectedList.forEach { option -> option.enableFlag = false }
                        } else {
                            unSelectedList.forEach { option -> option.enableFlag = true }
                        }
                    } else {
                        mQuestionListViewModel.unChecked.value = "1"
                        unSelectedList.forEach { option -> option.enableFlag = true }
                    }

                    // filter keeps list order, so selecting D and then B yields "BD", not "DB";
                    // correctAnswers must use the same order to score 1.
                    var tmpUserAnswer = ""
                    seletedList.forEach { option ->
                        tmpUserAnswer += option.option
                    }
                    questionBean.userOption = tmpUserAnswer
                    // Flag 1 marks an exact match and flag 2 marks anything else, including an
                    // empty selection.
                    val flag: Int = if (questionBean.userOption == correctAnswers) 1 else 2
                    questionBean.flag = flag
                    Logger.e("questionBean.userOption:", questionBean.userOption)
                    optionAdapter.notifyDataSetChanged()

                } else {
                    dataList.forEach {
                        it.seltedFlag = false
                    }
                    dataList[i].seltedFlag = true
                    optionAdapter.notifyDataSetChanged()

                    val tmpUserAnswer = dataList[i].option
                    val ret = tmpUserAnswer == correctAnswers
                    Logger.e("tmpUserAnswer == correctAnswers:$correctAnswers-->$tmpUserAnswer")

                    // The tapped option was just set, so this list is never empty here and only
                    // checked is posted.
                    val seletedList = dataList.filter { it.seltedFlag }
                    if (seletedList.isNotEmpty()) {
                        mQuestionListViewModel.checked.value = "1"
                    } else {
                        mQuestionListViewModel.unChecked.value = "1"
                    }

                    // Throws if the chosen option has a null letter.
                    questionBean.userOption = tmpUserAnswer!!
                    Logger.e("questionBean.userOption:", questionBean.userOption)
                    val flag: Int = if (ret) 1 else 2
                    questionBean.flag = flag

                }


            }
            // The listener is set on the adapter before it is attached to the RecyclerView.
            adapter = optionAdapter
        }


    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            isLoaded = true
        }
        // This runs on every resume. Because onPause stops the player, a listening question sets
        // and prepares its audio again each time the fragment resumes.
        if (questionBean.passage == "listening") {
            initExoPlay()
        } else {
            showQuestionIndex()
        }
        Logger.e("initData---onResume>")

    }

    /**
     * Makes the options list visible and signals playEnd, whether audio has finished or there was
     * none to wait for.
     */
    private fun showQuestionIndex() {
        viewBinding.rvOptions.visibility = View.VISIBLE
        mQuestionListViewModel.playEnd.value = "1"

    }

    override fun initLister() {
        exoPlay.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // Posted each time the player reaches STATE_READY, which can happen more
                        // than once per clip.
                        mQuestionListViewModel.playStart.value = "1"
                        Logger.e("mQuestionListViewModel.playStart-->1")
                    }
                    // The options are revealed only when the audio finishes.
                    Player.STATE_ENDED -> {

                        showQuestionIndex()
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)

            }

        })

        viewBinding.llExpand.click {
            toggleHeight()
        }

    }


    private fun toggleHeight_() {

        val height = viewBinding.llWvb.height
        val expandDp = getDp(152)
        val isNarrowing = height > expandDp
        val params = viewBinding.llWvb.layoutParams as LinearLayout.LayoutParams
        params.height = if (isNarrowing) expandDp else ViewGroup.LayoutParams.MATCH_PARENT
        viewBinding.llWvb.layoutParams = params
        viewBinding.wvb.isIntercept = isNarrowing
        viewBinding.tvExpand.text = if (isNarrowing) "展开" else "收起"

        viewBinding.ivArrow.setImageResource(
            if (isNarrowing) R.mipmap.icon_read_expand else R.mipmap.icon_read_putaway
        )
    }

    /**
     * Toggles the wvb container between a 152dp height and MATCH_PARENT, based on its current
     * measured height. When collapsed, isIntercept is set true on the web view. The 10/20/10/0dp
     * margins are set in both branches because the expand branch builds fresh LayoutParams that
     * have no margins.
     */
    private fun toggleHeight() {
        val height = viewBinding.llWvb.height
        val expandDp = getDp(152)
        val isNarrowing = height > expandDp

        if (isNarrowing) {
            val params = viewBinding.llWvb.layoutParams as LinearLayout.LayoutParams
            params.height = expandDp
            params.setMargins(getDp(10), getDp(20), getDp(10), getDp(0))
            viewBinding.llWvb.layoutParams = params
            viewBinding.wvb.isIntercept = true
        } else {
            viewBinding.wvb.isIntercept = false
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.setMargins(getDp(10), getDp(20), getDp(10), getDp(0))
            viewBinding.llWvb.layoutParams = params
        }

    }


    /**
     * An empty or null questionAudio skips playback, so STATE_ENDED never arrives to call
     * showQuestionIndex.
     */
    private fun initExoPlay() {
        val audioUrl = questionBean.questionAudio
        // setPlayWhenReady(true) before prepare() makes playback start as soon as the player
        // reaches STATE_READY.
        if (!TextUtils.isEmpty(audioUrl)) {
            val mediaItem = MediaItem.fromUri(audioUrl!!)
            exoPlay.setMediaItem(mediaItem)
            exoPlay.setPlayWhenReady(true)
            exoPlay.prepare()
        }
    }

    /**
     * Stopping the player here keeps audio from continuing while the fragment is paused.
     */
    override fun onPause() {
        exoPlay.stop()
        super.onPause()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun onDestroy() {
        // The player is released only in onDestroy, matching its lazy lifetime tied to the
        // fragment rather than its view.
        exoPlay.release()
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Logger.e("isVisibleToUser-->$isVisibleToUser")
        } else {
            Logger.e("isVisibleToUser-->$isVisibleToUser")
        }


    }

    companion object {

        /**
         * Stores the question under the "question" key that initView reads back.
         */
        fun newInstance(question: QuestionBean): EvalOptionReadFragment {
            val fragment = EvalOptionReadFragment()
            val args = Bundle()
            args.putParcelable("question", question)
            fragment.arguments = args
            return fragment
        }

    }

}
