/*
 * Hosts a two-page ViewPager2 holding an OrderFragment and a TopicsFragment, both created from the
 * "type" string passed in the intent. Two text tabs in the toolbar are kept in step with the pager
 * through curTabIndex. Tapping a tab moves the pager, and swiping the pager updates the index.
 * Either path restyles the tabs through setTabTxtSytle: the selected tab is bold at 16sp with its
 * crescent image shown, and the other is gray at 14sp with its crescent hidden.
 */
package com.alvenia.toefl.ui.page

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivitySpokenBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.OrderFragment
import com.alvenia.toefl.ui.fragments.TopicsFragment
import com.alvenia.toefl.ui.viewmodel.SpokenViewModel
import com.alvenia.toefl.utils.click
import androidx.viewpager2.widget.ViewPager2

/**
 * 听和说  口语-独白模块activity
 */
class SpokenActivity : BaseVmActivity<SpokenViewModel>() {
    /**
     * Index of the page whose tab is styled as selected. It starts at 0 and is compared before any
     * restyling, so re-selecting the current tab does nothing.
     */
    private  var curTabIndex: Int =0
    /**
     * List order fixes the page positions: position 0 is OrderFragment and position 1 is
     * TopicsFragment. These are the only two indices setTabTxtSytle handles.
     */
    private val fragments = arrayListOf<Fragment>()//加选项卡Fragment
    private val titles = arrayListOf<String>()
    /**
     * Assigned in initData from the fragments list and then attached to the pager.
     */
    lateinit var mPagerAdapter: MyViewPagerAdapter //加选项卡适配器
    private lateinit var type:String
    private val viewBinding: ActivitySpokenBinding by lazy {
        ActivitySpokenBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View = viewBinding.root
    override fun initView(savedInstanceState: Bundle?) {
        // The "type" extra is required, because the non-null assertion throws when it is absent.
        // The same value is given to both fragments.
        type=intent.getStringExtra("type")!!
    }

    override fun initData() {
        //选项卡
        fragments.add(OrderFragment.newInstance(type))
        titles.add(getString(R.string.order))
        fragments.add(TopicsFragment.newInstance(type))
        titles.add(getString(R.string.topic))
        mPagerAdapter = MyViewPagerAdapter(
            this, fragments
        )
        // There are only two pages and an offscreen limit of 1, so the page beside the visible one
        // stays created and both fragments remain alive while swiping.
        viewBinding.vpSpoken.adapter = mPagerAdapter
        //设置缓存limit量
        viewBinding.vpSpoken. offscreenPageLimit = 1
    }

    override fun initLister() {
        //顺序题item的点击监听 title
        viewBinding.toolbarSpoken.spokenTab.tvSpokenOrder.click {
            // A tap on the tab that is already selected is ignored. Otherwise the pager scrolls
            // smoothly to page 0, the index is updated and the tab styles follow.
            if (0 != curTabIndex) {
                viewBinding.vpSpoken.setCurrentItem(0, true)
                curTabIndex = 0
                setTabTxtSytle(curTabIndex)

            }
        }
        //话题题item的点击监听
        viewBinding.toolbarSpoken.spokenTab.tvSpokenTopics.click {
            // Same as the first tab, for page 1.
            if (1 != curTabIndex) {
                viewBinding.vpSpoken.setCurrentItem(1, true)
                curTabIndex = 1
                setTabTxtSytle(curTabIndex)

            }
        }
        // Handles swipes: when the selected page differs from curTabIndex, the tabs are restyled
        // and the index is updated. This keeps swipes and tab taps in agreement.
        viewBinding.vpSpoken.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (curTabIndex != position) {
                    setTabTxtSytle(position)
                    curTabIndex = position
                }
            }
        })
        // The toolbar back area behaves like system back.
        viewBinding.toolbarSpoken.llToobarBack.click { onBackPressed()}

    }
    /**
     * Gives one tab the selected style (dark color, bold, 16sp, crescent visible) and the other
     * tab the plain style (gray, regular, 14sp, crescent gone). Any index other than 0 or 1
     * changes nothing.
     */
    private fun setTabTxtSytle(pIndex: Int) {
        //顺序题
        if (pIndex == 0) {
            viewBinding.toolbarSpoken.spokenTab.tvSpokenOrder.setTextColor(getColor(R.color.c_141623))
            viewBinding.toolbarSpoken.spokenTab.tvSpokenOrder.typeface = Typeface.DEFAULT_BOLD
            viewBinding.toolbarSpoken.spokenTab.tvSpokenOrder.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )
            viewBinding.toolbarSpoken.spokenTab.ivOrderCrescent.visibility = View.VISIBLE
            viewBinding.toolbarSpoken.spokenTab.tvSpokenTopics.setTextColor(getColor(R.color.text_gray))
            viewBinding.toolbarSpoken.spokenTab.tvSpokenTopics.typeface = Typeface.DEFAULT
            viewBinding.toolbarSpoken.spokenTab.tvSpokenTopics.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                14f
            )
            viewBinding.toolbarSpoken.spokenTab.ivTopicsCrescent.visibility = View.GONE
        } else if (1 == pIndex) {
            viewBinding.toolbarSpoken.spokenTab. tvSpokenTopics.setTextColor(getColor(R.color.c_141623))
            viewBinding.toolbarSpoken.spokenTab.tvSpokenTopics.typeface = Typeface.DEFAULT_BOLD
            viewBinding.toolbarSpoken.spokenTab.tvSpokenTopics.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )
            viewBinding.toolbarSpoken.spokenTab.ivTopicsCrescent.visibility = View.VISIBLE
            viewBinding.toolbarSpoken.spokenTab.tvSpokenOrder.setTextColor(getColor(R.color.text_gray))
            viewBinding.toolbarSpoken.spokenTab.tvSpokenOrder.typeface = Typeface.DEFAULT
            viewBinding.toolbarSpoken.spokenTab.tvSpokenOrder.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                14f
            )
            viewBinding.toolbarSpoken.spokenTab.ivOrderCrescent.visibility = View.GONE


        }
    }
}
