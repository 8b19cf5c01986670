/*
 * Lists a passage's questions, each with four lettered options, and records the user's choices.
 * When an option is tapped, its text is stored in selMap under the question id, and its letter
 * goes into the activity view model's anserMap as an Answer32Bean. The commit button is enabled
 * once every question has an entry. Committing asks the hosting EvalStartActivity to move to the
 * next page. The host must be that activity, since both the view model and nextPage come from
 * casting activity to it.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.Answer32Bean
import com.alvenia.toefl.bean.typingtest.TOptonDto
import com.alvenia.toefl.bean.typingtest.TreadOriginalsBean
import com.alvenia.toefl.bean.typingtest.TreadQuestionsBean
import com.alvenia.toefl.databinding.FragmentTbaseSingeBinding
import com.alvenia.toefl.ui.viewmodel.EvalStartViewModel
import com.alvenia.toefl.utils.Logger

class TReadSingeFragment : BaseFragment() {
    lateinit var mTreadOriginalsBean: TreadOriginalsBean
    override fun layoutId() = R.layout.fragment_tbase_singe
    /**
     * Maps a question id to the chosen option's text, not its letter. A later tap on the same
     * question overwrites the entry, so the map's size counts answered questions. It outlives row
     * rebinds, which lets recycled rows restore their selection.
     */
    private val selMap = hashMapOf<Int, String?>()
    /**
     * The cast throws ClassCastException under any other activity. Because the value is lazy, that
     * happens at the first tap.
     */
    private val mModel: EvalStartViewModel by lazy {
        (activity as EvalStartActivity).mViewModel
    }
    /**
     * Only "1" hides the question-type label; the default empty string leaves it shown.
     */
    private var hideFlag = ""
    private val viewBinding: FragmentTbaseSingeBinding by lazy {
        FragmentTbaseSingeBinding.inflate(layoutInflater)
    }

    private val mAdapter by lazy {
        object :
            BaseQuickAdapter<TreadQuestionsBean, BaseViewHolder>(R.layout.item_typing_base_single) {
            override fun convert(holder: BaseViewHolder, item: TreadQuestionsBean) {
                holder.setText(R.id.tv_question, item.questionContent)
                val rvOptions = holder.getView<RecyclerView>(R.id.rvOptions)

                // Each question gets exactly four options. The list is rebuilt on every bind, so
                // the option already chosen for this question is marked selected again.
                val mOptions = arrayListOf(
                    TOptonDto(item.id, item.optionA, "A"),
                    TOptonDto(item.id, item.optionB, "B"),
                    TOptonDto(item.id, item.optionC, "C"),
                    TOptonDto(item.id, item.optionD, "D"),
                )
                mOptions.forEach {
                    // A match is found by comparing option text with what selMap holds for this
                    // question, so a question with no entry shows no option selected.
                    it.seled = selMap.containsKey(item.id) && selMap[item.id] == it.contentTxt
                }


                val oAdapter = object :
                    BaseQuickAdapter<TOptonDto, BaseViewHolder>(
                        R.layout.item_typing_base_inner, mOptions
                    ) {
                    override fun convert(holder: BaseViewHolder, item: TOptonDto) {
                        // Letters come from row position, not from the option's own letter: 65 is
                        // 'A', so the row at position 2 shows 'C'.
                        holder.setText(R.id.tv_letter, (65 + holder.layoutPosition).toChar() + "")
                        holder.setText(R.id.tv_option, item.contentTxt)
                        if (item.seled) {
                            holder.itemView.setBackgroundResource(R.drawable.question_view_item_select)
                            holder.setTextColor(
                                R.id.tv_letter,
                                requireContext().getColor(R.color.white)
                            )
                            holder.setTextColor(
                                R.id.tv_option,
                                requireContext().getColor(R.color.white)
                            )
                            holder.setBackgroundColor(
                                R.id.v_line,
                                requireContext().getColor(R.color.white)
                            )
                        } else {
                            holder.itemView.setBackgroundResource(R.drawable.question_view_item_white)
                            holder.setTextColor(
                                R.id.tv_letter,
                                requireContext().getColor(R.color.c_141623)
                            )
                            holder.setTextColor(
                                R.id.tv_option,
                                requireContext().getColor(R.color.c_141623)
                            )
                            holder.setBackgroundColor(
                                R.id.v_line,
                                requireContext().getColor(R.color.c_CCCDD6)
                            )
                        }

                    }
                }
                rvOptions.adapter = oAdapter

                // A tap updates both answer maps first and then redraws only this question's
                // option list, so the other questions keep their state.
                oAdapter.setOnItemClickListener { adapter, view, position ->
                    val optonDto = mOptions[position]
                    selMap[optonDto.qId] = optonDto.contentTxt;
                    // Keyed by question id, so choosing again replaces the earlier answer. zimu
                    // holds the letter, and the !! throws if it is null.
                    mModel.anserMap[optonDto.qId] = Answer32Bean(optonDto.qId, optonDto.zimu!!)
                    // Example: with 3 questions, answering two leaves the button disabled, and the
                    // third distinct question enables it. selMap never shrinks, so the button
                    // stays enabled after that.
                    viewBinding.tvCommitAnswer.isEnabled = selMap.size == mTreadOriginalsBean.questions.size

                    mOptions.forEach { it.seled = false };
                    optonDto.seled = true
                    oAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws a NullPointerException if the fragment was not built through newInstance.
        mTreadOriginalsBean = arguments?.getParcelable<TreadOriginalsBean>("mTreadOriginalsBean")!!
        hideFlag = arguments?.getString("hide", "") ?: ""

        return viewBinding.root
    }

    override fun initView(rootView: View) {
        viewBinding.rvSinge.adapter = mAdapter
        if (hideFlag == "1")
            viewBinding.tvquestiontype.visibility = View.GONE
    }

    override fun initData() {
        viewBinding.tvquestiontype.text = mTreadOriginalsBean.describe
        // addData appends, so each call to initData adds the whole question list again.
        mAdapter.addData(mTreadOriginalsBean.questions)

    }

    override fun initLister() {
        // The handler does not check whether every question was answered; it depends on the
        // button's enabled state, which each tap sets.
        viewBinding.tvCommitAnswer.setOnClickListener {
            (activity as EvalStartActivity).nextPage()
            Logger.e("mModel.anserMap->${mModel.anserMap}")
        }
    }

    companion object {
        /**
         * The default hide value keeps the label visible. Only "1" hides it.
         */
        fun newInstance(mTreadOriginalsBean: TreadOriginalsBean, hide: String = ""): TReadSingeFragment {
            val fragment = TReadSingeFragment()
            val bundle = Bundle()
            bundle.putParcelable("mTreadOriginalsBean", mTreadOriginalsBean)
            bundle.putString("hide", hide)
            fragment.arguments = bundle
            return fragment
        }
    }

}
