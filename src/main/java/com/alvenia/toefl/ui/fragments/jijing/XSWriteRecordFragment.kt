/*
 * Shows the user's answers to an academic-discussion question. It uses the same view, adapter and
 * showRecords binding as the machine-bank records tab, but a different view model. The record list
 * is observed for the view's lifetime and requested again on every resume, wrapped in an XsJiLuReq
 * built from the host's title id.
 */
package com.alvenia.toefl.ui.fragments.jijing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvenia.toefl.network.req.XsJiLuReq
import com.alvenia.toefl.ui.adpater.WriteAnswerCardAdapter
import com.alvenia.toefl.ui.page.XuShuWriteActivity
import com.alvenia.toefl.ui.view.jijing.WriteRecordFragmentView
import com.alvenia.toefl.ui.viewmodel.XueShuViewModel

/** The records tab of an academic-discussion question: the user's answers, reloaded whenever shown. */
class XSWriteRecordFragment : Fragment() {
    private val viewModel: XueShuViewModel by viewModels()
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
        // The host must be a XuShuWriteActivity; any other activity makes this cast throw.
        viewModel.getWriteRecordList(XsJiLuReq((requireActivity() as XuShuWriteActivity).getTitleId()))
    }
}
