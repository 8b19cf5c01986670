/*
 * Shows one writing task in three tabs: question, model essay and record. The tabs are backed by a
 * ViewPager that a TabLayoutMediator ties to the tab labels. The task bean arrives in the "data"
 * intent extra, and the public accessors read it, so they work only after initView has set it. A
 * value of 1 posted on the "CommitWrite" DataBus channel moves the pager to the record tab.
 */
package com.alvenia.toefl.ui.page.jijing

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.jijing.ChildrenBean
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.jijing.WriteEssayFragment
import com.alvenia.toefl.ui.fragments.jijing.WriteQuestionFragment
import com.alvenia.toefl.ui.fragments.jijing.WriteRecordFragment
import com.alvenia.toefl.ui.view.jijing.WriteActivityView
import com.alvenia.toefl.ui.viewmodel.WriteQuestionViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.click
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WriteActivity: BaseActivity() {
    lateinit var bean: ChildrenBean
    val view: WriteActivityView by lazy {
        WriteActivityView(this)
    }



    /**
     * Labels are matched to pages by index, so this order must follow the fragment list built in
     * initView.
     */
    private val tabList = arrayListOf("题目", "范文", "记录")

    val viewModel by viewModels<WriteQuestionViewModel>()

    override fun layoutView() = view

    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the caller passes no "data" extra.
        bean = intent.getParcelableExtra<ChildrenBean>("data")!!
        var fragments = ArrayList<Fragment>()
        fragments.add(WriteQuestionFragment())
        fragments.add(WriteEssayFragment())
        fragments.add(WriteRecordFragment())
        view.viewPager.adapter = MyViewPagerAdapter(this@WriteActivity, fragments)
        // A limit of 2 keeps all three pages alive whichever one is shown.
        view.viewPager.offscreenPageLimit = 2
        TabLayoutMediator(view.tabLayout, view.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabList.get(position)
        }.attach()
        view.back.click {
          onBackPressed()
        }
        // Builds the title prefix. A belongName "A" with testNumber "T3" and taskNumber "Task 1"
        // gives "A T3 Task 1". An empty belongName drops both the prefix and its space.
        var string = if (TextUtils.isEmpty(bean.belongName)) ""  else "${bean.belongName} "
        when(bean.practiceId) {
            2.toInt() -> {
                view.title.text = bean.title
            }
            else -> {
                view.title.text = "${string}${bean.testNumber} ${bean.taskNumber}"
            }
        }
        val subject = DataBus.with<Int>("CommitWrite")
        subject.observerSticky(this, true) {


            when(it) {
                1 -> { // 提交完成 到记录界面
                    if (it == 1) setCurrentTab()

                }
            }
        }

        view.chronometer.visibility = View.GONE


        // Runs after the adapter is set, so the requested start tab (default 0) can be selected.
        view.viewPager.currentItem = intent.getIntExtra("index", 0)



        }

    /**
     * Index 2 is the record page.
     */
    fun setCurrentTab () {
        view.viewPager.currentItem = 2
    }

    fun getTitleId() = bean.id
    fun getData() = bean
    fun getTitleName() = "${bean.testNumber} ${bean.taskNumber}"
    fun getPracticeId() = bean.practiceId

    override fun initLister() {
    }

}
