/*
 * Lists spoken-answer questions for one type and opens a detail screen for the tapped one.
 * initData reads the type from the fragment arguments, and each onResume asks the view model for
 * that type's list. The observer set in initLister swaps every emitted list into the adapter. A
 * click packs the item's fields into an Intent, together with a one-element SpokenQuestionInfoBean
 * list built by getBean.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.FanDaListBean
import com.alvenia.toefl.bean.SpokenQuestionInfoBean
import com.alvenia.toefl.databinding.FragmentAiPigaiRecoderBinding
import com.alvenia.toefl.network.resp.SpeakingAnswer
import com.alvenia.toefl.ui.page.FanDaInfoActivity
import com.alvenia.toefl.ui.viewmodel.FanDaViewModel
import com.alvenia.toefl.utils.lazyArgument
import java.io.Serializable

class FragmentDuLiKouYuFanDa : BaseVmFragment<FanDaViewModel>() {

    /**
     * Lazy, so every onCreateView call on this instance returns the same root view instead of
     * inflating a new one.
     */
    private val viewBinding by lazy { FragmentAiPigaiRecoderBinding.inflate(layoutInflater) }
    /**
     * Empty until initData copies the "type" argument. The same value goes to the list request and
     * to the detail Intent.
     */
    var type: String = ""
    private val mAdapter by lazy {
        object : BaseQuickAdapter<FanDaListBean, BaseViewHolder>(R.layout.item_write_answer) {
            override fun convert(holder: BaseViewHolder, item: FanDaListBean) {
                holder.setText(R.id.title2, item.title)
                holder.setText(R.id.question, item.question)
                // The new badge shows only when isNew is exactly 1. Any other value hides it.
                holder.setVisible(R.id.isNew, item.isNew == 1)
                // Items with a non-empty audio get grey title and question text, and the rest get
                // c_141623. For example, audio null or "" gives isListenServe false and the dark
                // colour.
                val isListenServe = !TextUtils.isEmpty(item.audio)
                val labelList = item.labelList
                if (isListenServe) {
                    holder.setTextColor(R.id.title2, Color.parseColor("#FF9395A4"))
                    holder.setTextColor(R.id.question, Color.parseColor("#FF9395A4"))
                } else {
                    holder.setTextColor(R.id.title2, resources.getColor(R.color.c_141623))
                    holder.setTextColor(R.id.question, resources.getColor(R.color.c_141623))
                }
                // Label views follow the item's labels. With a null or empty list both are hidden.
                if (labelList != null && labelList.isNotEmpty()) {
                    if (labelList.contains("答题思路")) {
                        // setGone(id, false) shows the view. Each label view appears only when the
                        // list holds that exact string.
                        holder.setGone(R.id.labelList1, false)
                    } else {
                        holder.setGone(R.id.labelList1, true)
                    }
                    if (labelList.contains("参考示范")) {
                        holder.setGone(R.id.labelList2, false)
                    } else {
                        holder.setGone(R.id.labelList2, true)
                    }
                } else {
                    holder.setGone(R.id.labelList1, true)
                    holder.setGone(R.id.labelList2, true)
                }
                holder.setText(R.id.createTime, "⌚" + item.createTime + "更新")
            }
        }
    }

    companion object {
        /**
         * The argument is stored under "type", the key initData reads back.
         */
        fun newInstance(type: String) = FragmentDuLiKouYuFanDa().apply {
            arguments = Bundle().apply { putString("type", type) }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_ai_pigai_recoder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = viewBinding.root

    override fun initView(rootView: View) {
        viewBinding.rvList.adapter = mAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                val mFanDaListBean = mAdapter.data[position]
                val intent = Intent(activity, FanDaInfoActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("id", mFanDaListBean.id)
                intent.putExtra("question", mFanDaListBean.question)
                intent.putExtra("audio", mFanDaListBean.audio)
                intent.putExtra("questionAudio", mFanDaListBean.questionAudio)
                intent.putExtra("duration", mFanDaListBean.duration)
                val list: ArrayList<SpokenQuestionInfoBean> = getBean(mFanDaListBean)
                // The cast selects the Serializable overload of putExtra. ArrayList already
                // implements Serializable.
                intent.putExtra("data", list as Serializable)
                startActivity(intent)
            }
        }
    }

    // Wraps the clicked item into the single-question list passed to the detail page
    private fun getBean(mFanDaListBean: FanDaListBean): ArrayList<SpokenQuestionInfoBean> {
        val list: ArrayList<SpokenQuestionInfoBean> = arrayListOf()
        val id = mFanDaListBean.id
        val question = mFanDaListBean.question
        // TextUtils.isEmpty is true for null as well as "", so the !! branch only runs on a
        // non-empty value.
        val questionAudio = if (TextUtils.isEmpty(mFanDaListBean.questionAudio)) "" else {
            mFanDaListBean.questionAudio!!
        }
        // The item id is passed twice, once as id and once as inquireId.
        val inquireId = mFanDaListBean.id
        // Both answer lists start empty. The detail page gets only the question data, no answers.
        val answerList: ArrayList<SpeakingAnswer> = arrayListOf()
        val otherAnswerList: ArrayList<SpeakingAnswer> = arrayListOf()
        val title = mFanDaListBean.title
        // Only id, question, questionAudio, inquireId and title vary per item. Every other
        // argument is the same literal for all items.
        list.add(
            SpokenQuestionInfoBean(
                id,
                "",
                "",
                "Part1",
                question,
                "",
                questionAudio,
                inquireId,
                "",
                false,
                answerList,
                otherAnswerList,
                3,
                title,
                "55555555",
                ""
            )
        )
        return list
    }

    override fun initData() {
        // Defaults to "" when the argument is absent.
        type = lazyArgument("type", "").value
    }

    override fun onResume() {
        // Reloads on every resume, so coming back from the detail page refreshes the list. It uses
        // the type field, so initData must already have set it.
        mViewModel.questionListByType(type)
        super.onResume()
    }

    override fun initLister() {
        // Bound to this fragment's lifecycle. setNewInstance hands the emitted list itself to the
        // adapter.
        mViewModel.questionListByTypeBeans.observe(this) {
            mAdapter.setNewInstance(it)
        }
    }

}
