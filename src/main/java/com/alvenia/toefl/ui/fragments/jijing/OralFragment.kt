/*
 * Pages through the speaking sets. initData asks for the first page, the load-more listener raises
 * pageNum, sets loadMore and asks again, and the observer appends or replaces according to
 * req.loadMore. A tap opens OralQuestionInfoActivity with the tapped set.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.jijing.SpokenListBean
import com.alvenia.toefl.ui.page.OralQuestionInfoActivity
import com.alvenia.toefl.ui.viewmodel.OralListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The speaking machine-bank sets, ten a page; a set opens its questions. */
class OralFragment : BaseVmFragment<OralListViewModel>() {
    /**
     * One request object holds the page counter and loadMore flag for every call; no filter is set
     * on it here.
     */
    private val req = OralListViewModel.Wreq()
    private val adapter = object : BaseQuickAdapter<SpokenListBean, BaseViewHolder>(R.layout.item_write_answer), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SpokenListBean) {
            holder.setText(R.id.question, item.title)
            // The exam time is shown after the fixed label 考试时间：, and the practice count before
            // 人练习.
            holder.setText(R.id.createTime, "考试时间：${item.examinationTime}")
            holder.setText(R.id.title2, "${item.practise}人练习")
            // Only isNewQuestion equal to 1 shows "新题".
            holder.setText(R.id.isNew, if (item.isNewQuestion == 1) "新题" else "")
        }
    }

    override fun layoutId() = R.layout.fragment_oral

    override fun initView(rootView: View) {
        rootView.findViewById<RecyclerView>(R.id.rv_oral).adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener {
            // pageNum is raised and loadMore set before the call; nothing here sets loadMore back,
            // so every later answer is appended.
            req.pageNum++
            req.loadMore = true
            mViewModel.getSpokenList(req)
        }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(requireContext(), OralQuestionInfoActivity::class.java)
                .putExtra("spokenListBean", adapter.getItem(position)))
        }
    }

    override fun initLister() {
        mViewModel.mSpokenListBeans.observe(viewLifecycleOwner) {
            // A page shorter than pageSize ends load-more: with pageSize 10, an answer of 4 sets
            // stops loading, while 10 asks once more.
            if (req.loadMore) adapter.addData(it) else adapter.setNewInstance(it)
            if (it.size < req.pageSize) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initData() {
        mViewModel.getSpokenList(req)
    }

    companion object {
        fun newInstance() = OralFragment()
    }
}
