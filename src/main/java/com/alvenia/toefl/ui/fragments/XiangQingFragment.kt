/*
 * Hosts the XiangQing composable in a binding-inflated compose view. It passes in the
 * AISpokenViewModel owned by the hosting activity instead of creating one of its own, so both
 * share that view model's state.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.FragmentXqBinding
import com.alvenia.toefl.ui.page.XiangQing
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel

class XiangQingFragment : BaseFragment() {

    companion object {
        /**
         * Passes an empty argument bundle, because the fragment reads nothing from its arguments.
         */
        fun newInstance() = XiangQingFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    /**
     * Inflated lazily and returned from onCreateView, so this binding's root is the fragment's
     * view.
     */
    private val viewBinding by lazy { FragmentXqBinding.inflate(layoutInflater) }

    override fun layoutId(): Int = R.layout.fragment_xq

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        viewBinding.composeView.setContent {
            // The first read of mViewModel casts the activity to
            // BaseVmActivity<AISpokenViewModel>. The fragment must therefore be attached to such
            // an activity when this content composes.
            XiangQing(mViewModel)
        }
    }

    override fun initData() {

    }

    override fun initLister() {
    }

    // Shares the view model of the hosting activity
    val mViewModel : AISpokenViewModel by lazy {
        (activity as BaseVmActivity<AISpokenViewModel>).mViewModel
    }

}
