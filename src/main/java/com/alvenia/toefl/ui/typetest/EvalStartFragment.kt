/*
 * Shows a section's intro page, with labels chosen by the "type" argument set in newInstance. Its
 * start button advances the host EvalStartActivity's pager by one page.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentEvalStartBinding

class EvalStartFragment : BaseFragment() {
    //类型：1 第一部分，2 第二部分（阅读），3 第三部分（听力），4 第二大题（听力）
    private var type = 1

    private val viewBinding by lazy {
        FragmentEvalStartBinding.inflate(layoutInflater)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_eval_start
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing arguments bundle makes the assertion throw; newInstance always sets one.
        type = arguments?.getInt("type", 1)!!
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // A type outside 1 to 4 leaves the labels as the layout defines them.
        when (type) {
            1 -> {
                viewBinding.tvPartTip.text = "第一部分"
                viewBinding.tvTestType.text = "基础语言"

            }
            2 -> {
                viewBinding.tvPartTip.text = "第二部分"
                viewBinding.tvTestType.text = "阅读"

            }
            3 -> {
                viewBinding.tvPartTip.text = "第三部分"
                viewBinding.tvTestType.text = "听力"

            }
            4 -> {
                viewBinding.tvPartTip.text = "第二大题"
                viewBinding.tvTestType.text = "听力"
            }
        }
    }

    override fun initData() {
    }

    override fun initLister() {
        viewBinding.tvStart.setOnClickListener {
            (activity as EvalStartActivity).nextPage()
        }
    }

    companion object {
        /**
         * Stores type in the arguments so it can be read again when the fragment is recreated.
         */
        fun newInstance(type: Int) =
            EvalStartFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }
}
