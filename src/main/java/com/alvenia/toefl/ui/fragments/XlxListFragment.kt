package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentComposeBinding
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

class XlxListFragment : BaseVmFragment<XlxViewModel>() {

    companion object {
        /**
         * initView requires typeCode. The !! there throws for instances made without this factory.
         */
        fun newInstance(typeCode: String) = XlxListFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ID, typeCode)
            }
        }

        private const val KEY_ID = "typeCode"
    }

    var typeCode = ""
    private val viewBinding by lazy { FragmentComposeBinding.inflate(layoutInflater) }

    override fun layoutId(): Int = R.layout.fragment_compose

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // getString gives null for a missing key, and the !! turns that into an exception.
        typeCode = arguments?.getString(KEY_ID)!!
        viewBinding.compose.setContent {
            XlxListContent(typeCode, mViewModel)
        }
    }

    override fun onResume() {
        // Both requests run on every resume, not once in initData, so the list and last practice
        // id reload whenever the screen returns.
        super.onResume()
        mViewModel.questionBankList(typeCode)
        mViewModel.getLastPracticeId(typeCode)
    }

    override fun initData() {

    }
}
