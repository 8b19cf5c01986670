/*
 * Shows one practice category as a row of tabs over a swipeable pager. initView reads the typeCode
 * extra and sets the title. initData asks XlxViewModel for that type's sub-types. The
 * mTypeTreeBean observer registered in initLister turns each sub-type into one tab and one
 * XlxListFragment, and setupTabStyle then replaces each tab with a styled TextView and keeps its
 * color in step with selection. The observer and the tab mediator share the fgs and topTabList
 * fields, so both are rebuilt together on each non-empty result.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityXlxListBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.XlxListFragment
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.widget.BaseTabSelectListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvenia.toefl.utils.dp

class XlxListActivity : BaseVmActivity<XlxViewModel>() {
    private val viewBinding: ActivityXlxListBinding by lazy {
        ActivityXlxListBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View? {
        return viewBinding.root
    }

    val fgs: ArrayList<Fragment> = ArrayList()

    var typeCode: String = ""

    private var topTabList: ArrayList<String> = arrayListOf()


    override fun initView(savedInstanceState: Bundle?) {
        // The activity must be started with a typeCode extra, because if it is absent the !!
        // throws NullPointerException. Any value other than the four known codes leaves the title
        // empty.
        typeCode = intent.getStringExtra("typeCode")!!

        val text = when {
            typeCode == "reading" -> "阅读练习"
            typeCode == "listening" -> "听力练习"
            typeCode == "writing" -> "写作练习"
            typeCode == "speaking" -> "口语练习"
            else -> ""
        }

        viewBinding.biaoti.text = text
    }

    override fun initData() {
        // Relies on initView having set typeCode first. The result arrives through mTypeTreeBean,
        // which initLister observes.
        mViewModel.typeTree(typeCode)
    }

    override fun initLister() {
        viewBinding.llToobarBack.setOnClickListener {
            finish()
        }

        viewBinding.llLxjl.setOnClickListener {
            // Only a logged-in user reaches the record list, which gets typeCode under the key
            // category. Anyone else is sent to LoginActivity instead.
            if (MyCacheUtil.alreadyLogin()) {
                val intent = Intent(mContext, XlxRecordListActivity::class.java)
                intent.putExtra("category", typeCode)
                startActivity(intent)
            } else {
                startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }

        mViewModel.mTypeTreeBean.observe(this) {
            // An empty result leaves any existing tabs and pages untouched.
            if (it.isNotEmpty()) {
                topTabList = arrayListOf()
                //获取二级标题
                for (item in it) {
                    topTabList.add(item.typeName)
                }


                fgs.clear()
                //加载fragment page
                for (index in topTabList.indices) {
                    // Tab titles and fragments are built from the same index, so tab position n
                    // shows the page for the n-th sub-type.
                    fgs.add(XlxListFragment.newInstance(it[index].typeCode))
                }
                val lastIndex = fgs.size - 1

                viewBinding.vpSpoken.apply {
                    adapter = MyViewPagerAdapter(this@XlxListActivity, fgs)
                }
                // Keeps every page but the current one alive. With 4 pages lastIndex is 3. With
                // one page lastIndex is 0, so 1 is used, since ViewPager2 rejects a limit of 0.
                viewBinding.vpSpoken.offscreenPageLimit = if (lastIndex > 0) lastIndex else 1

                TabLayoutMediator(
                    viewBinding.subtitleTablayout,
                    viewBinding.vpSpoken,
                    true,
                    true
                ) { tab, position ->
                    tab.text = topTabList[position]
                }.attach()
                // 设置TabLayout样式 (应该在tabs创建完成后执行)
                setupTabStyle()
            }
        }


    }

    //设置TabLayout样式 间距
    private fun setupTabStyle() {
        // Posting defers the styling until the tab views attached by the mediator are in place.
        viewBinding.subtitleTablayout.post {
            for (i in 0 until viewBinding.subtitleTablayout.tabCount) {
                val tab = viewBinding.subtitleTablayout.getTabAt(i)
                //自定义布局
                tab?.let {
                    val customView = LayoutInflater.from(mContext)
                        .inflate(R.layout.tab_item_text, null) as TextView
                    customView.text = it.text
                    // 初始选中第一个tab
                    val textColor = if (i == 0) {
                        customView.resources.getColor(R.color.c_141623)
                    } else {
                        customView.resources.getColor(R.color.text_gray2)
                    }
                    customView.setTextColor(textColor)
                    it.customView = customView
                }

                // 设置tab间距
                val tabView = tab?.view
                tabView?.let {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    // With 16dp on each side, adjacent tabs end up 32dp apart.
                    layoutParams.leftMargin = if (i == 0) 4.dp else 16.dp // 第一个tab左边距较小
                    layoutParams.rightMargin = 16.dp
                    it.layoutParams = layoutParams
                }
            }
        }
        // 添加tab选中监听器
        viewBinding.subtitleTablayout.addOnTabSelectedListener(object : BaseTabSelectListener() {
            // On each change the newly selected tab turns dark and the previous one gray,
            // replacing the starting colors chosen above. Tabs whose custom view is not a TextView
            // are left unchanged.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView as? TextView //安全转换
                customView?.setTextColor(resources.getColor(R.color.c_141623))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView as? TextView
                customView?.setTextColor(resources.getColor(R.color.text_gray2))
            }
        })
    }
}
