/*
 * Shows the user's answers to a machine-bank writing task in a list under a head card. The view is
 * built in code, and the view model's record list is observed for the view's lifetime. Each resume
 * asks the view model to reload the list for the host activity's title. Each emitted bean is drawn
 * by showRecords, which the academic-discussion records tab also uses.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvenia.toefl.bean.jijing.WriteRecordListBean
import com.alvenia.toefl.ui.adpater.WriteAnswerCardAdapter
import com.alvenia.toefl.ui.page.jijing.WriteActivity
import com.alvenia.toefl.ui.view.jijing.WriteRecordFragmentView
import com.alvenia.toefl.ui.viewmodel.WriteQuestionViewModel

/** The records tab of a machine-bank writing task: the user's answers, reloaded whenever shown. */
class WriteRecordFragment : Fragment() {
    private val viewModel: WriteQuestionViewModel by viewModels()
    /**
     * The adapter is created with the fragment, so it outlives each view and is attached again in
     * every onCreateView.
     */
    private val adapter = WriteAnswerCardAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WriteRecordFragmentView(requireContext())
        view.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        view.recyclerView.adapter = adapter
        viewModel.writeRecordList.observe(viewLifecycleOwner) { showRecords(view, adapter, it) }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The host must be a WriteActivity; any other activity makes this cast throw
        // ClassCastException.
        viewModel.getWriteRecordList((requireActivity() as WriteActivity).getTitleId())
    }
}

/** Fills the records view: the head card and the answers. */
internal fun showRecords(view: WriteRecordFragmentView, adapter: WriteAnswerCardAdapter, bean: WriteRecordListBean) {
    view.card.peoples.text = "${bean.peopels}人已作答"
    // Example: totalNumber 120 with three entries in list reads 共120篇作答，我的作答3篇.
    view.card.total.text = "共${bean.totalNumber}篇作答，我的作答${bean.list.size}篇"
    adapter.setData(bean.list)
}
