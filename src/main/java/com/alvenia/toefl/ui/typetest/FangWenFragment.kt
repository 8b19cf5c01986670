/*
 * Displays two strings passed in as arguments, one in tvFanWen and one in tvquestiontype; it loads
 * nothing and registers no listeners.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentTbaseFanwenBinding

class FangWenFragment :BaseFragment() {

    private lateinit var original: String
    private lateinit var questiontype: String


    private val viewBinding by lazy {
        FragmentTbaseFanwenBinding.inflate(layoutInflater)
    }


    companion object {
        /**
         * This is the only path shown that fills the "original" and "qType" arguments, and
         * onCreateView requires both.
         */
        fun newInstance(original: String, qType: String): FangWenFragment {
            val bundle = Bundle()
            val fragment = FangWenFragment()
            bundle.putString("original", original)
            bundle.putString("qType", qType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutId(): Int = R.layout.fragment_tbase_fanwen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both reads use !!, so a fragment created without newInstance, or with a missing key,
        // throws NullPointerException here. initView reads these fields, so it depends on their
        // being set first.
        original = arguments?.getString("original")!!
        questiontype = arguments?.getString("qType")!!
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        viewBinding.tvFanWen.text = original
        viewBinding.tvquestiontype.text = questiontype
    }

    override fun initData() {

    }

    override fun initLister() {

    }
}
