/*
 * Shows a two-tab pager for a question passed as a TbaseOriginalsBean. One page is built from the
 * bean's original text and question type, and the other from the whole bean with the string "1".
 * onCreateView reads the bean from the arguments, and initView uses it to build both pages, so the
 * bean must be read first. Each tab title comes from titles by position.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.typingtest.TbaseOriginalsBean
import com.alvenia.toefl.databinding.FragmentTbaseThreeBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

class TBaseFillBlanksThreeFragment : BaseFragment() {

    companion object {
        /**
         * The bean is stored as a Parcelable under the key that onCreateView reads back.
         */
        fun newInstance(mTbaseOriginalsBean: TbaseOriginalsBean): TBaseFillBlanksThreeFragment {
            val fragment = TBaseFillBlanksThreeFragment()
            val args = Bundle()
            args.putParcelable("mTbaseOriginalsBean", mTbaseOriginalsBean)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding by lazy { FragmentTbaseThreeBinding.inflate(layoutInflater) }

    private lateinit var mTbaseOriginalsBean: TbaseOriginalsBean

    /**
     * The order matches the pages in initView: index 0 labels the FangWenFragment page and index 1
     * the TBaseSingeFragment page.
     */
    private val titles = arrayListOf<String>("原文", "题目")
    override fun layoutId(): Int {
        return R.layout.fragment_tbase_three
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The !! throws NullPointerException if the fragment was created without this argument.
        mTbaseOriginalsBean = arguments?.getParcelable("mTbaseOriginalsBean")!!
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // The host activity must be an AppCompatActivity, or the cast throws ClassCastException.
        viewBinding.vpPars.adapter = MyViewPagerAdapter(
            (activity as AppCompatActivity),
            arrayListOf(
                FangWenFragment.newInstance(
                    mTbaseOriginalsBean.original!!,
                    mTbaseOriginalsBean.questionType
                ),
                TBaseSingeFragment.newInstance(mTbaseOriginalsBean, "1")
            )
        );
        // attach must come after the adapter is set, since TabLayoutMediator throws
        // IllegalStateException when the ViewPager2 has no adapter.
        TabLayoutMediator(viewBinding.aParsTablayout, viewBinding.vpPars, true, true) { tab, pos ->
            tab.text = titles[pos]
        }.attach()
    }

    override fun initData() {

    }

    override fun initLister() {
    }

}
