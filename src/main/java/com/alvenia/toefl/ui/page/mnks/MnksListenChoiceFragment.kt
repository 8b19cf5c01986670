/*
 * Shows one listening-exam question with its answer options, plays the question's audio, and
 * records the user's choice in the host activity's shared view model. The question and an optional
 * title come in through the arguments set by newInstance and are read in onCreateView; initView
 * and initData depend on those values. Depending on the exam category, the fragment starts,
 * resumes or cancels the host's part timers. Type "5" questions hide their options while the
 * replay audio plays, pause any active part timer and resume it in showAnswerArea. Each option tap
 * rebuilds an MnksAnserBean keyed by question id, and the commit button only moves the activity on
 * to the next page.
 */
package com.alvenia.toefl.ui.page.mnks

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentMnksListenChoiceBinding
import com.alvenia.toefl.ui.page.mnks.bean.KouYuQuestion
import com.alvenia.toefl.ui.page.mnks.bean.MnksAnserBean
import com.alvenia.toefl.ui.page.mnks.bean.MnksOptionBean
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.htmlText
import com.alvenia.toefl.utils.myinterval.MIntervalStatus
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.net.URLDecoder

class MnksListenChoiceFragment : BaseFragment() {


    companion object {
        /**
         * The "titile" key must match the one read in onCreateView; with the default empty title,
         * initView leaves the activity's title unchanged.
         */
        fun newInstance(mKouYuQuestion: KouYuQuestion,titile:String=""): MnksListenChoiceFragment {
            val fragment = MnksListenChoiceFragment()
            val bundle = Bundle()
            bundle.putParcelable("mKouYuQuestion", mKouYuQuestion)
            bundle.putString("titile", titile)
            fragment.arguments = bundle
            return fragment
        }
    }
    lateinit var mKouYuQuestion: KouYuQuestion
    /**
     * Built with requireContext(), so this must first be touched while the fragment is attached.
     */
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_mnks_listen_choice
    }

    /**
     * This is the host activity's view model, so answers written to anserMap outlive this fragment
     * and are shared with the other question pages.
     */
    private val mModel: MnksPartViewModel by lazy {
        mAc.mViewModel
    }
    /**
     * The fragment only works inside MListenActivity; any other host throws ClassCastException
     * when this is first accessed.
     */
    private val mAc: MListenActivity by lazy {
        activity as MListenActivity
    }
    private var titile: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Throws NullPointerException if the fragment was created without the arguments that
        // newInstance sets.
        mKouYuQuestion = arguments?.getParcelable("mKouYuQuestion")!!
        titile = arguments?.getString("titile", "")?:""
        return viewBinding.root
    }

    /**
     * Inflated once with no parent, so every later onCreateView call returns this same root view.
     */
    private val viewBinding: FragmentMnksListenChoiceBinding by lazy {
        FragmentMnksListenChoiceBinding.inflate(layoutInflater)
    }

    private val mAdapter by lazy {
        object : BaseQuickAdapter<MnksOptionBean, BaseViewHolder>(R.layout.item_mnks) {
            /**
             * Selected options get the selected background with white letter, divider and text;
             * all others get the gray background and dark text. Option content has its HTML
             * stripped before display.
             */
            override fun convert(holder: BaseViewHolder, item: MnksOptionBean) {
                holder.setText(R.id.tv_letter, item.tag);
                holder.setText(R.id.tv_option, item.content.delHtml())
                if (item.seltedFlag == true) {
                    holder.itemView.setBackgroundResource(R.drawable.question_item_selected);
                    holder.setTextColor(R.id.tv_letter, requireContext().getColor(R.color.white))
                    holder.setBackgroundColor(R.id.v_line, requireContext().getColor(R.color.white))
                    holder.setTextColor(
                        R.id.tv_option,
                        requireContext().getColor(R.color.white)
                    );
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.question_mnks_gray);
                    holder.setTextColor(
                        R.id.tv_letter,
                        requireContext().getColor(R.color.c_141623)
                    );
                    holder.setBackgroundColor(
                        R.id.v_line,
                        requireContext().getColor(R.color.c_CCCDD6)
                    )
                    holder.setTextColor(
                        R.id.tv_option,
                        requireContext().getColor(R.color.c_141623)
                    );
                }
            }

        }
    }

    override fun initView(rootView: View) {
        viewBinding.rvSinge.adapter = mAdapter

        if(!TextUtils.isEmpty(titile)){
            mAc.setTitltName(titile)
        }

        // Shows a 1-based position, so cIndex 0 with qTotal 10 reads "1/10", with the current
        // number in the dark colour.
        viewBinding.tvIndex.setText(
            Html.fromHtml(
                "<font color='#141623'>${mKouYuQuestion.cIndex + 1}" +
                        "</font>/${mKouYuQuestion.qTotal}"
            )
        )
        mAc.showDaoJishi(true)
        // Category is lowercased, so "C1" also matches. c1 starts part 1, l1 resumes it, c2
        // cancels part 1 and starts part 2, and l2 and l3 cancel part 1 and resume part 2. Any
        // other category leaves the timers as they are.
        when(mKouYuQuestion.examCategory.lowercase()){
            "c1"->{
                mAc.startPart1JiShi()
            }
        }
        when(mKouYuQuestion.examCategory.lowercase()){
            "l1"->{
                mAc.resumePart1JiShi()
            }
        }
        when(mKouYuQuestion.examCategory.lowercase()){
            "c2"->{
                mAc.cancelPart1JiShi()
                mAc.startPart2JiShi()
            }
        }
        when(mKouYuQuestion.examCategory.lowercase()){
            "l2"->{
                mAc.cancelPart1JiShi()
                mAc.resumePart2JiShi()
            }
            "l3"->{
                mAc.cancelPart1JiShi()
                mAc.resumePart2JiShi()
            }
        }
        // While the replay audio plays, only timers that are actively running are paused;
        // showAnswerArea later resumes only timers in the paused state.
        if (mKouYuQuestion.questionType == "5"){
            if (mAc.mIntervalPart1.state == MIntervalStatus.STATE_ACTIVE)
                mAc.pausePart1JiShi()
            if (mAc.mIntervalPart2.state == MIntervalStatus.STATE_ACTIVE)
                mAc.pausePart2JiShi()
        }
    }
    override fun initData() {
        viewBinding.tvQuestionTxt.htmlText(mKouYuQuestion.question.delHtml())
        viewBinding.tvquestiontype.setText(getQuestionTypeName(mKouYuQuestion.questionType));
        mAdapter.setNewInstance(mKouYuQuestion.options)
        // Type "5" plays spokenDemo. Every other type plays questionAudio, and its options are
        // visible at once.
        val areEqual = mKouYuQuestion.questionType == "5";
        if (areEqual) {
            viewBinding.tvYinpin.visibility = View.VISIBLE
            initExoPlay(mKouYuQuestion.spokenDemo)
            // For type "5", the options and the commit button stay hidden until the player reports
            // STATE_ENDED or an error, and are shown at once when the replay audio is empty.
            viewBinding.rvSinge.visibility = View.INVISIBLE
            viewBinding.tvCommitAnswer.visibility = View.INVISIBLE
            if (TextUtils.isEmpty(mKouYuQuestion.spokenDemo)) showAnswerArea()
        } else {
            viewBinding.tvYinpin.visibility = View.INVISIBLE
            initExoPlay(mKouYuQuestion.questionAudio)
        }
    }

    /**
     * An empty path shows a toast and prepares nothing. For type "5" that means STATE_ENDED never
     * arrives, which is why initData calls showAnswerArea directly. The path is URL-decoded first,
     * so "%20" and "+" become spaces.
     */
    private fun initExoPlay(audioPath: String?) {
        if (TextUtils.isEmpty(audioPath)) {
            showToast("音频为空")
            return;
        }
        // 0 is REPEAT_MODE_OFF, so the audio plays once and reaches STATE_ENDED.
        exoPlay.repeatMode = 0;
        val item = MediaItem.fromUri(URLDecoder.decode(audioPath, "UTF-8"))
        exoPlay.setMediaItem(item);
        exoPlay.prepare();
    }

    /**
     * Unknown or empty types get an empty label.
     */
    fun getQuestionTypeName(questionType: String): String {
        val typeNames = mapOf(
            "1" to "单选题",
            "2" to "多选题",
            "3" to "句子插入题",
            "4" to "表格题",
            "5" to "重听题"
        )
        return typeNames.getOrDefault(questionType, "")
    }

    override fun initLister() {

        // Both an error and the end of playback reveal the options, so a type "5" question cannot
        // get stuck with its answers hidden.
        exoPlay.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }

            override fun onPlayerError(error: PlaybackException) {
                showAnswerArea()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    showAnswerArea()
                }


            }
        });
        // Commit does no check. A question the user never tapped has no entry in anserMap when the
        // page advances.
        viewBinding.tvCommitAnswer.setOnClickListener {
            mAc.nextPage()
            Logger.e("mModel.anserMap->${mModel.anserMap}")
        }
        // Single choice (also used for empty and "5" types) keeps one selection; type "2" toggles multiple selections
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val item = mAdapter.getItem(i)
            // Empty, "1" and "5" types clear every flag before marking the tapped option, so at
            // most one stays selected. The stored bean holds the option's tag and is marked "1"
            // only when that option's answerFlag is "1".
            if (TextUtils.isEmpty(mKouYuQuestion.questionType) || "1" == mKouYuQuestion.questionType || "5" == mKouYuQuestion.questionType) {
                mAdapter.data.forEach { it.seltedFlag = false }
                item.seltedFlag = true
                mModel.anserMap.put(
                    mKouYuQuestion.id,
                    MnksAnserBean(if ("1" == item.answerFlag) "1" else "0",
                        mKouYuQuestion.id,
                        mKouYuQuestion.subjectId,
                        mKouYuQuestion.moduleType,
                        item.tag)
                )
                adapter.notifyDataSetChanged()
                Logger.e("${mModel.anserMap}")
            } else if ("2" == mKouYuQuestion.questionType) {
                // Tapping toggles one option. The selected tags are then sorted and joined, so
                // picking C then A gives "AC". The answer counts as correct only when that string
                // equals the sorted tags of every option whose answerFlag is "1". Deselecting
                // everything still stores an entry with an empty string.
                item.seltedFlag = !item.seltedFlag
                val str =
                    mAdapter.data.filter { it.seltedFlag }.sortedBy { it.tag }.joinToString("")
                    { it.tag }
                val answerStr =
                    mAdapter.data.filter { "1".equals(it.answerFlag) }.sortedBy { it.tag }
                        .joinToString("") { it.tag }
                mModel.anserMap.put(
                    mKouYuQuestion.id,
                    MnksAnserBean(
                        if (answerStr == str) "1" else "0",
                        mKouYuQuestion.id,
                        mKouYuQuestion.subjectId,
                        mKouYuQuestion.moduleType,
                        str)
                )
                adapter.notifyDataSetChanged()
                Logger.e("mModel.anserMap-->${mModel.anserMap}")
            }
        }
    }

    /**
     * Also runs from player callbacks, so it may be called more than once. The repeated visibility
     * changes and paused-state checks make repeat calls harmless.
     */
    private fun showAnswerArea() {
        viewBinding.tvYinpin.visibility = View.INVISIBLE
        viewBinding.rvSinge.visibility = View.VISIBLE
        viewBinding.tvCommitAnswer.visibility = View.VISIBLE

        if (mKouYuQuestion.questionType == "5"){
            if (mAc.mIntervalPart1.state == MIntervalStatus.STATE_PAUSE)
                mAc.resumePart1JiShi()
            if (mAc.mIntervalPart2.state == MIntervalStatus.STATE_PAUSE)
                mAc.resumePart2JiShi()
        }
    }

    override fun onResume() {
        // Playback starts once the page is resumed and stops in onPause, so only the visible
        // question plays.
        exoPlay.playWhenReady = true;
        super.onResume()
        // Missing options only raise a toast, and the list simply stays empty.
        if(mKouYuQuestion.options.isNullOrEmpty()){
            showToast("题目选项为空");
        }
    }

    override fun onPause() {
        exoPlay.playWhenReady = false;
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here, after super.onDestroy(), and must not be used afterwards.
        exoPlay.release()
    }


}
