/*
 * Hosts a Compose screen inside a view-based fragment: the lazily inflated FragmentXqBinding
 * supplies a ComposeView, and initView sets its content to TiSheng, which receives the view model
 * owned by the host activity.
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
import com.alvenia.toefl.ui.page.TiSheng
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel

class TsFragment : BaseFragment() {
    private val viewBinding by lazy { FragmentXqBinding.inflate(layoutInflater) }

    /**
     * Casts the host activity to BaseVmActivity<AISpokenViewModel>; the generic argument is
     * unchecked, and a host of another class throws ClassCastException on first access, which
     * happens when TiSheng is composed.
     */
    val mViewModel by lazy {
        (activity as BaseVmActivity<AISpokenViewModel>).mViewModel
    }

    override fun layoutId(): Int = R.layout.fragment_xq

    override fun initData() {

    }

    override fun initView(rootView: View) {
        viewBinding.composeView.setContent {
            TiSheng(mViewModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun initLister() {
    }

    companion object {
        @JvmStatic
        fun newInstance() = TsFragment().apply {
            arguments = Bundle()
        }
    }

}
