/*
 * Shows one group of four-option questions, records the letter picked for each question, and
 * enables the commit button once every question has an answer. The question group and a hide flag
 * arrive as fragment arguments and are read in onCreateView, before initView and initData use
 * them. Each row binds a nested option list whose click handler writes the pick into selMap,
 * selLetterMap and the host activity's shared EvalStartViewModel.anserMap. Committing asks the
 * host EvalStartActivity to move to its next page, so this fragment must be hosted by that
 * activity.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.Answer32Bean
import com.alvenia.toefl.bean.typingtest.TOptonDto
import com.alvenia.toefl.bean.typingtest.TbaseOriginalsBean
import com.alvenia.toefl.bean.typingtest.TbaseQuestionsBean
import com.alvenia.toefl.databinding.FragmentTbaseSingeBinding
import com.alvenia.toefl.ui.viewmodel.EvalStartViewModel
import com.alvenia.toefl.utils.Logger

class TBaseSingeFragment : BaseFragment() {

    lateinit var mTbaseOriginalsBean: TbaseOriginalsBean
    /**
     * Keyed by question id and holding the picked option's text; its size is compared with the
     * question count to decide whether commit is allowed.
     */
    val selMap = HashMap<Int, String?>()
    /**
     * Keyed by question id and holding the picked letter; row binding reads it to restore which
     * option is highlighted.
     */
    private val selLetterMap = HashMap<Int, String>()

    /**
     * The cast throws ClassCastException if the fragment is attached to any activity other than
     * EvalStartActivity.
     */
    val mModel: EvalStartViewModel by lazy { (activity as EvalStartActivity).mViewModel }

    companion object {
        /**
         * hide defaults to an empty string; only the value "1" hides the question-type label.
         */
        fun newInstance(mTbaseOriginalsBean: TbaseOriginalsBean,hide: String = "") =
            TBaseSingeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("mTbaseOriginalsBean", mTbaseOriginalsBean)
                    putString("hide", hide)
                }
            }
    }

    private var hideFlag: String? = ""


    override fun layoutId(): Int {
        return R.layout.fragment_tbase_singe
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the fragment was created without this argument;
        // newInstance always supplies it.
        mTbaseOriginalsBean = arguments?.getParcelable("mTbaseOriginalsBean")!!
        hideFlag = arguments?.getString("hide", "")
        return viewBinding.root
    }


    /**
     * Inflated once with no parent, so every onCreateView call returns the same root view.
     */
    private val viewBinding: FragmentTbaseSingeBinding by lazy {
        FragmentTbaseSingeBinding.inflate(layoutInflater)
    }


    override fun initView(rootView: View) {

        viewBinding.rvSinge.adapter = mAdapter;

        if (hideFlag == "1") {
            viewBinding.tvquestiontype.isGone = true

        }

    }

    override fun initData() {
        viewBinding.tvquestiontype.text = mTbaseOriginalsBean.questionType
        // Appends this group's questions to the outer adapter, one row per question.
        mAdapter.addData(mTbaseOriginalsBean.questions)
    }

    override fun initLister() {


        viewBinding.tvCommitAnswer.setOnClickListener {
            (activity as EvalStartActivity).nextPage()
            // Logs the shared answer map on each commit tap.
            Logger.e("mModel.anserMap->" + mModel.anserMap)
        }

    }

    private val mAdapter by lazy {
        object : BaseQuickAdapter<TbaseQuestionsBean, BaseViewHolder>(R.layout.item_typing_base_single) {


            override fun convert(holder: BaseViewHolder, item: TbaseQuestionsBean) {

                holder.setText(R.id.tv_question, item.questionContent);
                val view = holder.getView<RecyclerView>(R.id.rvOptions)
                // A fresh option list is built on every bind; its highlight flags are restored
                // from the letter picked per question, and the chosen answer also lives in selMap
                // and anserMap.
                val list = arrayListOf(
                    TOptonDto(item.id, item.optionA, "A"),
                    TOptonDto(item.id, item.optionB, "B"),
                    TOptonDto(item.id, item.optionC, "C"),
                    TOptonDto(item.id, item.optionD, "D"),
                ).onEach { it.seled = selLetterMap[it.qId] == it.zimu }
                // The inner adapter is backed by the same list object the click handler changes,
                // so changed flags show after notify.
                val innerAdapter = object : BaseQuickAdapter<TOptonDto, BaseViewHolder>(
                    R.layout.item_typing_base_inner,
                    list,
                ) {

                    override fun convert(holder: BaseViewHolder, item: TOptonDto) {

                        holder.setText(R.id.tv_letter, item.zimu)
                        holder.setText(R.id.tv_option, item.contentTxt)

                        // A selected option shows the select drawable with white letter, text and
                        // divider; any other option shows the white drawable with dark text.
                        if (item.seled) {
                            holder.itemView.setBackgroundResource(R.drawable.question_view_item_select)
                            holder.setTextColor(R.id.tv_letter, requireContext().getColor(R.color.white))
                            holder.setTextColor(R.id.tv_option, requireContext().getColor(R.color.white))
                            holder.setBackgroundColor(R.id.v_line, requireContext().getColor(R.color.white))
                        } else {
                            holder.itemView.setBackgroundResource(R.drawable.question_view_item_white)
                            holder.setTextColor(R.id.tv_letter, requireContext().getColor(R.color.c_141623))
                            holder.setTextColor(R.id.tv_option, requireContext().getColor(R.color.c_141623))
                            holder.setBackgroundColor(R.id.v_line, requireContext().getColor(R.color.c_CCCDD6))
                        }


                    }
                }
                view.adapter = innerAdapter;
                innerAdapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pn: Int) {
                        // pn is the clicked position in this question's four-item option list.
                        val dto = list[pn]
                        // Re-picking an option for the same question overwrites its entry, so the
                        // map size grows only once per question.
                        selMap[dto.qId] = dto.contentTxt
                        selLetterMap[dto.qId] = dto.zimu!!
                        mModel.anserMap[dto.qId] = Answer32Bean(dto.qId, dto.zimu!!)
                        // For example, with three questions, answering two leaves size 2 and
                        // commit disabled; answering the third makes size 3 and enables it.
                        val enable = selMap.size == mTbaseOriginalsBean.questions.size
                        viewBinding.tvCommitAnswer.isEnabled = enable
                        // Clears every flag before marking the clicked option, so only one option
                        // per question stays highlighted.
                        for (o in list) {
                            o.seled = false
                        }
                        dto.seled = true
                        innerAdapter.notifyDataSetChanged()
                    }
                })
            }

        }
    }
}
