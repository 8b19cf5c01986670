/*
 * Shows a listening table question in which every sentence row offers the same lettered options,
 * one choice per row, and the joined letters are graded. initView reads the QuestionBean from the
 * arguments, splits the first two children on "||" into rows and options, fills mQuestions and
 * prepares the ExoPlayer. onResume starts playback, and the player listener reveals rvOptions when
 * the audio ends. Each option click re-checks all rows and reports unChecked or checked through
 * the activity's shared QuestionListViewModel, writing userOption and flag on questionBean once
 * every row has a choice.
 */
package com.alvenia.toefl.ui.page.listening

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.bean.TableOptionItemDto
import com.alvenia.toefl.bean.TableQuestionDto
import com.alvenia.toefl.databinding.FragmentQuestionTableBinding
import com.alvenia.toefl.ui.viewmodel.QuestionListViewModel
import com.alvenia.toefl.utils.Logger
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.gson.reflect.TypeToken

class TableFragment : BaseFragment() {
    /**
     * Makes onResume turn on autoplay only once per view; onDestroyView resets it.
     */
    private var isLoaded = false
    /**
     * Keeps the listener added in initLister so it can be removed before a new one is added and
     * when the view is destroyed.
     */
    private var playerListener: Player.Listener? = null
    lateinit var questionBean: QuestionBean
    /**
     * Letter string compared with the user's joined choices; stays empty when the bean has no
     * answer.
     */
    var correctAnswers: String = ""
    /**
     * Lazy, so requireContext runs only when initExoPlay first uses the player after the fragment
     * is attached.
     */
    private val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    val mQuestions = ArrayList<TableQuestionDto>()
    private val mTableAdapter by lazy {
        object :
            BaseQuickAdapter<TableQuestionDto, BaseViewHolder>(R.layout.item_question_table, mQuestions) {
            /**
             * Rows are numbered from layoutPosition + 1, so the first row reads "1." followed by
             * questionName.
             */
            override fun convert(pHolder: BaseViewHolder, bean: TableQuestionDto) {

                pHolder.setText(
                    R.id.tvQuestion,
                    (pHolder.layoutPosition + 1).toString() + "." + bean.questionName
                )

                val mInnerOptionsRv = pHolder.getView<RecyclerView>(R.id.rvInnerOption)
                // A new inner adapter is built on every bind over the same bean.ops list, so
                // selection state survives rebinding only because it is stored in the option
                // objects.
                val mInnerAdapterOption =
                    object : BaseQuickAdapter<TableOptionItemDto, BaseViewHolder>(
                        R.layout.item_question_option,
                        bean.ops
                    ) {
                        override fun convert(holder: BaseViewHolder, item: TableOptionItemDto) {
                            val tvQuestionContent = holder.getView<TextView>(R.id.tvQuestionContent)
                            tvQuestionContent.text = "${item.option}." + item.optinName
                            tvQuestionContent.isSelected = item.seltedFlag
                            tvQuestionContent.isEnabled = item.enabledFlag
                        }
                    }
                mInnerOptionsRv.adapter = mInnerAdapterOption
                mInnerAdapterOption.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val dto = adapter.data[position] as TableOptionItemDto
                        // Clearing every flag in the row first makes it single choice; clicking
                        // the already selected option leaves it selected, because its flag is
                        // cleared to false and then inverted to true.
                        adapter.data.forEach {
                            it as TableOptionItemDto
                            it.seltedFlag = false
                        }
                        dto.seltedFlag = !dto.seltedFlag
                        adapter.notifyDataSetChanged()

                        Logger.e("item.pIndex==>" + bean.pIndex + " pHolder.layoutPosition->" + pHolder.layoutPosition)

                        // Recomputes hashAnser for every row, not only the clicked one, from
                        // whether any of its options is selected.
                        mQuestions.forEach {
                            it.hashAnser = it.ops.filter { it.seltedFlag }.run { isNotEmpty() }
                        }
                        // The checked signal and grading happen only when every row has a
                        // selection.
                        if (mQuestions.any { !it.hashAnser }) {
                            mQuestionListViewModel.unChecked.value = "1"
                        } else {
                            mQuestionListViewModel.checked.value = "1"
                            // Letters are joined in row order, so picks B, A, C give "BAC"; flag
                            // becomes 1 if that equals correctAnswers, else 2.
                            var anserStr = ""
                            mQuestions.forEach {
                                it.ops.filter { it.seltedFlag }.forEach {
                                    anserStr += it.option
                                }

                            }
                            questionBean.userOption = anserStr
                            questionBean.flag = if (correctAnswers == anserStr) 1 else 2
                            Logger.e("anserStr->" + anserStr)

                        }
                    }
                })
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_question_table
    }

    companion object {
        fun newInstance(question: QuestionBean): TableFragment {
            val fragment = TableFragment() // 创建Fragment实例
            val args = Bundle()
            args.putParcelable("question", question) // 将数据放入Bundle中
            fragment.arguments = args // 将Bundle设置为Fragment的参数
            return fragment // 返回Fragment实例
        }
    }

    override fun initView(rootView: View) {
        arguments?.let {
            questionBean = it.getParcelable("question")!!
            questionBean.answer?.let {
                correctAnswers = it.content.orEmpty()
            }


        }

        viewBinding.tvQuestionContent.text = questionBean.question
        viewBinding.rvOptions.adapter = mTableAdapter
        val children = questionBean.children
        // Expects at least two children, with sentences in index 0 and options in index 1; a null
        // content throws.
        if (children?.isNotEmpty() == true) {
            mQuestions.clear()
            var maxN = 0
            val sentences = children[0].content!!.split("||")
            val ops = children[1].content!!.split("||")
            var nameList = ArrayList<TableOptionItemDto>()
            ops.forEachIndexed { index, op ->
                val optionS = 'A'.plus(index).toString()
                nameList.add(TableOptionItemDto(op, optionS, false, true))
            }
            // Each row gets its own deep copy of the option list
            val json = GsonUtils.toJson(nameList)
            sentences.forEach {
                val aViewBean = GsonUtils.fromJson<ArrayList<TableOptionItemDto>>(
                    json,
                    object : TypeToken<ArrayList<TableOptionItemDto>>() {}.type
                )

                // maxN gives the rows the indexes 0, 1, 2 and so on in sentence order.
                mQuestions.add(TableQuestionDto(maxN++, it, aViewBean, false))
            }

            mTableAdapter.notifyDataSetChanged()
        }

        //=================exoPlay
        initExoPlay()
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseVmActivity.
     */
    val mQuestionListViewModel: QuestionListViewModel by lazy {
        (activity as BaseVmActivity<QuestionListViewModel>).mViewModel
    }

    override fun onResume() {
        super.onResume()
        // The isHidden check keeps a fragment hidden by a show/hide transaction from starting its
        // audio.
        if (!isLoaded && !isHidden) {
            exoPlay.playWhenReady = true
            isLoaded = true
        }
        Logger.e("initData---onResume>")

    }

    override fun initLister() {
        // Removing the previous listener keeps repeated calls from stacking listeners on the same
        // player.
        playerListener?.let { exoPlay.removeListener(it) }
        exoPlay.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        mQuestionListViewModel.playStart.value = "1"
                    }

                    Player.STATE_ENDED -> {
                        // The options list becomes visible here, when playback ends.
                        viewBinding.rvOptions.visibility = View.VISIBLE
                        mQuestionListViewModel.playEnd.value = "1"

                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }
        }.also { playerListener = it })

    }


    private fun initExoPlay() {
        val questionAudio = questionBean.questionAudio
        // With no audio URI, a toast is shown and the player is never prepared.
        if (!TextUtils.isEmpty(questionAudio)) {
            val item = MediaItem.fromUri(questionAudio!!)
            exoPlay.setMediaItem(item)
            exoPlay.prepare()
        } else {
            showToast("播放音频为空")
        }
    }

    override fun onDestroyView() {
        // The player is only stopped here so a new view can reuse it; release happens in
        // onDestroy.
        super.onDestroyView()
        isLoaded = false
        playerListener?.let { exoPlay.removeListener(it) }
        playerListener = null
        exoPlay.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlay.release()
    }

    override fun initData() {
    }

    /**
     * The binding is lazily inflated once per fragment instance, and onCreateView returns that
     * same root.
     */
    private val viewBinding by lazy { FragmentQuestionTableBinding.inflate(layoutInflater) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewBinding.root
}
