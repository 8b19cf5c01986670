/*
 * Runs the timed reading section of the mock exam: a two-tab pager shows the passage and the
 * questions, fed from a view model scoped to the application. The intent's "part" extra chooses
 * which question list and passage LiveData to observe. A one-second ticker updates the clock text
 * and, when it finishes, opens the listening screen and closes this one. On destroy, the ticker's
 * count is copied back into the view model's readTime, the same value the ticker was built from.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.ui.customizeView.TabBar
import com.alvenia.toefl.utils.formatAudioTime
import com.alvenia.toefl.utils.myinterval.MInterval
import com.google.android.material.tabs.TabLayoutMediator
import java.util.concurrent.TimeUnit

/**
 * 阅读模拟考试界面
 */
class MReadActivity : BaseActivity() {
    val view: MReadView by lazy { MReadView(this) }
    /**
     * The owner is the App instance, not this activity, so this view model and its readTime
     * outlive the screen and are shared with other screens.
     */
    val viewModel: MnksPartViewModel by lazy { ViewModelProvider(application as App).get(
        MnksPartViewModel::class.java) }
    lateinit var adapter: MReadAdapter
    //计时
    private val mInterval by lazy {
        // Each tick value is multiplied by 1000 before formatting; for example, 90 becomes 90000.
        MInterval(0,1,TimeUnit.SECONDS,viewModel.readTime)
            .life(this)
            .subscribe { l ->
                view.clockTime.text = formatAudioTime(l*1000)
            }
            .finish { l ->
                startActivity(Intent(this@MReadActivity, MListenActivity::class.java))
                this@MReadActivity.finish()
            }
    }

    override fun layoutView(): View {
        return view
    }

    override fun onDestroy() {
        viewModel.readTime = mInterval.count
        super.onDestroy()
    }

    val tabList = arrayListOf("原文", "题目")
    override fun initView(savedInstanceState: Bundle?) {
        //初始化适配器
        adapter = MReadAdapter(viewModel)
        view.viewPager.adapter = adapter
        //绑定tablayout
        TabLayoutMediator(
            view.tabLayout, view.viewPager
        ) { table, position ->
            val tabBar = TabBar(this)
            tabBar.isSelect(false)
            // Only the first tab starts selected, and the two labels in tabList match the
            // adapter's two pages.
            if (position == 0) tabBar.isSelect(true)
            table.customView = tabBar
            table.text = tabList[position]
        }.attach()
    }

    override fun initData() {
    }

    override fun initLister() {
        // A missing extra reads as 0, so part 1 is the default.
        val intExtra = intent.getIntExtra("part", 0)
        mInterval.start()
        //判断是那一部分的题
        if (intExtra == 0) {
            viewModel.readQuestionPart1.observe(this) { list ->
                adapter.bindData(list, "part1")
            }
            //绑定原文
            viewModel.originalText.observe(this) {
                // The passage string carries the body and title separated by '|'; for example,
                // "Body|Title" binds body "Body" and title "Title". A string with no '|' has no
                // split[1].
                val split = it.split("|")
                adapter.bindOriginalText(split[0], split[1])
            }
        } else {
            viewModel.readQuestionPart2.observe(this) { list ->
                adapter.bindData(list, "part2")
            }
            //绑定原文
            viewModel.originalText2.observe(this) {
                val split = it.split("|")
                adapter.bindOriginalText(split[0], split[1])
            }
        }
    }

}
