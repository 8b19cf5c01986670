/*
 * Pages through the sentences of one title. initData asks for the first page, the load-more
 * listener raises req.pageNum and asks for the next, and the observer replaces or appends
 * depending on that same pageNum. A tap routes by the item's flag, so the done badge and the
 * screen opened follow one rule.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.LongDiffBean
import com.alvenia.toefl.network.req.LongDiffListReq
import com.alvenia.toefl.ui.page.AnalysisQuestionWithVideoActivity
import com.alvenia.toefl.ui.page.LongAndDifficultSentenceActivity
import com.alvenia.toefl.ui.viewmodel.LongDiffViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The example sentences of one title, page by page: a done sentence opens its analysis, another
 * one its practice.
 */
class LongDiffFragment : BaseVmFragment<LongDiffViewModel>() {

    companion object {
        fun newInstance(titleId: String) = LongDiffFragment().apply {
            arguments = Bundle().apply { putString("titleId", titleId) }
        }
    }

    /**
     * Lazy, so the arguments are read only after the fragment has them; a missing titleId falls
     * back to "1". This one req is reused for every page, so its pageNum is the running page
     * counter the observer reads.
     */
    private val req by lazy { LongDiffListReq(requireArguments().getString("titleId") ?: "1") }

    private val mAdapter = object : BaseQuickAdapter<LongDiffBean, BaseViewHolder>(R.layout.item_long_diff), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: LongDiffBean) {
            holder.setText(R.id.tv_sentence, item.sentence)
            holder.setText(R.id.tv_question, item.question)
            // The done badge shows only when flag is exactly "1"; null or any other value hides
            // it.
            holder.setGone(R.id.tv_done, "1" != item.flag)
        }
    }

    override fun layoutId() = R.layout.fragment_long_diff

    override fun initView(rootView: View) {
        rootView.findViewById<RecyclerView>(R.id.rvLongDiff).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Same test as the badge: flag "1" opens the analysis and passes the flag on, anything
            // else opens the practice; both get the item's id.
            val intent = if ("1" == item.flag) {
                Intent(requireContext(), AnalysisQuestionWithVideoActivity::class.java).putExtra("flag", item.flag)
            } else {
                Intent(requireContext(), LongAndDifficultSentenceActivity::class.java)
            }
            startActivity(intent.putExtra("id", item.id))
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // pageNum is raised before the request, so when the answer arrives the observer
            // already sees a number above 1 and appends.
            req.pageNum++
            mViewModel.exampleList(req, false)
        }
    }

    override fun initLister() {
        mViewModel.mLongDiffBeanResp.observe(viewLifecycleOwner) {
            // Page 1 replaces the list, later pages append. A page shorter than pageSize ends
            // load-more: with pageSize 10, seven items stop further loads, while exactly ten keeps
            // it open, so a final full page is followed by one more request that returns fewer.
            if (req.pageNum == 1) mAdapter.setNewInstance(it.list) else mAdapter.addData(it.list)
            if (it.list.size < req.pageSize) mAdapter.loadMoreModule.loadMoreEnd() else mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initData() {
        mViewModel.exampleList(req, true)
    }
}
