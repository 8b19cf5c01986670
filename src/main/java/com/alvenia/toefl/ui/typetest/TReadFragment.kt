/*
 * Shows one reading task as two swipeable pages: the passage, and the questions on it. The task
 * arrives as a parcelable argument that newInstance stores and onCreateView reads back into
 * mTreadOriginalsBean. initView passes it to the two child pages and links the pager to a tab
 * strip. initView reads that lateinit field, so it must run after onCreateView has set it.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.typingtest.TreadOriginalsBean
import com.alvenia.toefl.databinding.FragmentTbaseThreeBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

class TReadFragment : BaseFragment() {
    private lateinit var mTreadOriginalsBean: TreadOriginalsBean
    /**
     * The order must match the page list in initView: index 0 labels the passage page and index 1
     * the question page, because the mediator looks up each tab's text by page position.
     */
    private val titles = arrayListOf<String>("原文", "题目")
    override fun layoutId() = R.layout.fragment_tbase_three
    private val viewBinding: FragmentTbaseThreeBinding by lazy {
        FragmentTbaseThreeBinding.inflate(layoutInflater)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws a NullPointerException if the fragment was built without newInstance or
        // the bundle lacks this key.
        mTreadOriginalsBean = arguments?.getParcelable<TreadOriginalsBean>("mTreadOriginalsBean")!!
        return viewBinding.root
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        // The passage page receives content (the !! throws if it is null) plus describe, and the
        // question page receives the whole bean.
        viewBinding.vpPars.adapter = MyViewPagerAdapter(
            activity as AppCompatActivity,
            arrayListOf(
                FangWenFragment.newInstance(
                    mTreadOriginalsBean.content!!,
                    mTreadOriginalsBean.describe
                ),
                TReadSingeFragment.newInstance(mTreadOriginalsBean)
            )
        )
        //TabLayout + ViewPager2
        TabLayoutMediator(
            viewBinding.aParsTablayout,
            viewBinding.vpPars,
            true, true,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = titles[position]
            }).attach()
    }

    override fun initLister() {

    }

    companion object {
        /**
         * The bundle key must equal the one read in onCreateView.
         */
        fun newInstance(mTreadOriginalsBean: TreadOriginalsBean): TReadFragment {
            val fragment = TReadFragment()
            val bundle = Bundle()
            bundle.putParcelable("mTreadOriginalsBean", mTreadOriginalsBean)
            fragment.arguments = bundle
            return fragment
        }
    }

}
