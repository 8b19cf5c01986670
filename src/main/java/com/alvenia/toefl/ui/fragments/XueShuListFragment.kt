/*
 * Pages through the academic-discussion questions for one display time. initData asks for the
 * first page, the load-more listener raises pageNum, sets loadMore and asks again, and the
 * observer appends or replaces according to req.loadMore. A tap opens XuShuWriteActivity with the
 * tapped item.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.XueShuListBean
import com.alvenia.toefl.ui.page.XuShuWriteActivity
import com.alvenia.toefl.ui.viewmodel.XueShuViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The academic-discussion questions of one period, ten a page; one opens its question. */
class XueShuListFragment : BaseVmFragment<XueShuViewModel>() {
    /**
     * One request object holds the display time, page counter and loadMore flag for every call
     * made by this fragment.
     */
    private val req = XueShuViewModel.XueShuListReq()
    private val adapter = object : BaseQuickAdapter<XueShuListBean, BaseViewHolder>(R.layout.item_write_answer), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: XueShuListBean) {
            holder.setText(R.id.question, item.title)
            holder.setText(R.id.createTime, item.cTime())
            // Only isNewQuestion equal to 1 shows "新题"; any other value leaves the text empty.
            holder.setText(R.id.isNew, if (item.isNewQuestion == 1) "新题" else "")
            // A null label is written as empty text, and a null or empty label hides the view
            // entirely.
            holder.setText(R.id.labelList1, item.label ?: "").setGone(R.id.labelList1, item.label.isNullOrEmpty())
        }
    }

    override fun layoutId() = R.layout.fragment_oral

    override fun initView(rootView: View) {
        // A missing "valueTime" argument leaves displayTime empty.
        req.displayTime = arguments?.getString("valueTime") ?: ""
        rootView.findViewById<RecyclerView>(R.id.rv_oral).adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener {
            // pageNum is raised and loadMore set before the call; nothing here sets loadMore back,
            // so every later answer is appended.
            req.pageNum++
            req.loadMore = true
            mViewModel.academicWritingList(req)
        }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(requireContext(), XuShuWriteActivity::class.java).putExtra("data", adapter.getItem(position)))
        }
    }

    override fun initLister() {
        mViewModel.mChildrenBean.observe(viewLifecycleOwner) {
            // A page shorter than pageSize ends load-more; a full page keeps it open for one more
            // request.
            if (req.loadMore) adapter.addData(it) else adapter.setNewInstance(it)
            if (it.size < req.pageSize) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initData() {
        mViewModel.academicWritingList(req)
    }

    companion object {
        fun newInstance(valueTime: String) = XueShuListFragment().apply {
            arguments = Bundle().apply { putString("valueTime", valueTime) }
        }
    }
}
