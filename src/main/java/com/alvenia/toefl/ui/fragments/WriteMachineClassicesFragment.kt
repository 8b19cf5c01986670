/*
 * Pages through the writing questions for one tag. initData asks for the first page, the load-more
 * listener raises pageNum, sets loadMore and asks again, and the single observer appends or
 * replaces according to req.loadMore. A tap opens WriteActivity with the tapped item.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.jijing.ChildrenBean
import com.alvenia.toefl.ui.page.jijing.WriteActivity
import com.alvenia.toefl.ui.viewmodel.OralListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The writing machine-bank questions (filtered by the tag given), ten a page; one opens its task. */
class WriteMachineClassicesFragment : BaseVmFragment<OralListViewModel>() {
    /**
     * One request object holds the tag, page counter and loadMore flag for every call made by this
     * fragment.
     */
    private val req = OralListViewModel.Wreq()
    private val adapter = object : BaseQuickAdapter<ChildrenBean, BaseViewHolder>(R.layout.item_write_answer), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ChildrenBean) {
            // practiceId 2 shows the title; any other shows belongName, testNumber and taskNumber
            // joined by spaces, with a null belongName written as empty, so it then starts with a
            // space.
            holder.setText(R.id.question, if (item.practiceId == 2) item.title else "${item.belongName ?: ""} ${item.testNumber} ${item.taskNumber}")
            holder.setText(R.id.title2, item.content)
        }
    }

    override fun layoutId() = R.layout.fragment_oral

    override fun initView(rootView: View) {
        // A missing or null "id" argument leaves the tag empty.
        req.tag = arguments?.getString("id") ?: ""
        rootView.findViewById<RecyclerView>(R.id.rv_oral).adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener {
            // pageNum is raised and loadMore set before the call; nothing here sets loadMore back,
            // so every later answer is appended.
            req.pageNum++
            req.loadMore = true
            mViewModel.findWPractice(req)
        }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(requireContext(), WriteActivity::class.java).putExtra("data", adapter.getItem(position)))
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
        mViewModel.findWPractice(req)
    }

    companion object {
        /**
         * A null id is stored as is and read back as an empty tag.
         */
        fun newInstance(id: String?) = WriteMachineClassicesFragment().apply {
            arguments = android.os.Bundle().apply { putString("id", id) }
        }
    }
}
