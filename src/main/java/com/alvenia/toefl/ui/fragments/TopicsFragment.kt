/*
 * Builds the topics tab from one topicList call for pType. The observer flattens the groups into
 * the left menu and a right-hand list where each group's header is followed by its topics. It then
 * reads the last-opened record on the IO dispatcher and binds it on the main thread. Tapping a
 * menu entry scrolls the right list to that group's header. A DataBus event repeats the record
 * read, so the marker follows the topic opened last.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.bean.TopicListBean
import com.alvenia.toefl.bean.TopicesSection
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.FragmentSpokenTopicsBinding
import com.alvenia.toefl.ui.viewmodel.TopicViewModel
import com.alvenia.toefl.utils.DataBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The topics tab of a section's real-test practice (SpokenActivity): the topic groups on the left,
 * their topics under group headers on the right. A group scrolls to its topics, a topic opens
 * TopicInfoActivity, and the topic opened last is marked.
 */
class TopicsFragment : BaseVmFragment<TopicViewModel>() {

    companion object {
        fun newInstance(type: String) = TopicsFragment().apply {
            arguments = Bundle().apply { putString("type", type) }
        }
    }

    /**
     * Inflated lazily and returned by onCreateView, so initView and the observers work on the same
     * views the fragment shows.
     */
    internal val viewBinding by lazy { FragmentSpokenTopicsBinding.inflate(layoutInflater) }
    /**
     * Requires the "type" argument set by newInstance; the !! throws if the fragment is created
     * without it.
     */
    internal val pType: String by lazy { requireArguments().getString("type")!! }
    private val menuData = ArrayList<TopicListBean>()
    private val menuAdapter by lazy { TopicMenuAdapter(this, R.layout.item_topice_menu, menuData) }
    internal val contentData = ArrayList<TopicesSection>()
    internal val contentAdapter by lazy { TopicContentAdapter(this, contentData) }

    override fun layoutId() = R.layout.fragment_spoken_topics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun initView(rootView: View) {
        viewBinding.rvtopicmenu.adapter = menuAdapter
        menuAdapter.setOnItemClickListener { _, _, position ->
            menuAdapter.setSelection(position)
            // The header is found by parentId, the group id stored when the list was built. For
            // example, groups A (two topics) and B (one) give A-head, a1, a2, B-head, b1, so
            // tapping B scrolls to position 3 and puts it at the top.
            val head = contentData.indexOfFirst { it.isHeader && it.parentId == menuData[position].id }
            (viewBinding.rvtopicconent.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(head, 0)
        }
    }

    override fun initData() {
        mViewModel.topicList(pType)
    }

    override fun initLister() {
        // Each answer rebuilds both lists from scratch, so a repeated answer does not duplicate
        // groups.
        mViewModel.mTopicListBean.observe(this, TopicsFragmentObserver<ArrayList<TopicListBean>> { list ->
            menuData.clear()
            contentData.clear()
            list?.forEach { group ->
                menuData.add(group)
                // The header's bean is the group's labelName, which TopicContentAdapter shows
                // through toString; its children follow it with the same group id.
                contentData.add(TopicesSection(true, group.id, group.labelName))
                group.children.forEach { contentData.add(TopicesSection(false, group.id, it)) }
            }
            // The menu highlight is reset to the first group, since the lists have just been
            // rebuilt.
            menuAdapter.setSelection(0)
            // The record lookup runs on the IO dispatcher and only the binding returns to the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val last = mViewModel.findTopicIndexRecord(pType, Constant.userId)
                withContext(Dispatchers.Main) { bindContent(last) }
            }
        })
        // TopicInfoActivity posts this when the topic opened last changes.
        DataBus.with("notifyTopicIndex").observerSticky(this, true) {
            // Reads the record again for the same pType and user, then hands it to the adapter and
            // notifies, so the marker moves without reloading the topics.
            lifecycleScope.launch(Dispatchers.IO) {
                val last = mViewModel.findTopicIndexRecord(pType, Constant.userId)
                withContext(Dispatchers.Main) {
                    contentAdapter.setLastSeqRc(last)
                    notifyIndexRecordChanged()
                }
            }
        }
    }
}
