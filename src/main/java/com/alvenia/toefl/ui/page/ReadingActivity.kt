/*
 * Hosts one reading task as two pages in a ViewPager2, the passage and its questions, and both
 * pages share one ReadingViewModel built from the "taskBean" extra. On start it can jump to a
 * given question and records which task is open for this user and task type. Back presses and the
 * back view both call finish, which shows ContinueDialog instead of closing. The screen closes
 * through super.finish, reached from the dialog's save-or-exit action or from finishPage.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.customizeView.TabBar
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.fragments.ReadingContentFragment
import com.alvenia.toefl.ui.fragments.ReadingQuestionFragment
import com.alvenia.toefl.ui.view.ReadingActivityView
import com.alvenia.toefl.ui.viewmodel.ReadingViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.ext.InjectorUtils
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class ReadingActivity : BaseActivity() {

    val view by lazy {
        ReadingActivityView(this)
    }
    val viewModel: ReadingViewModel by viewModels {
        val bean = this.intent.getSerializableExtra("taskBean") as ChildrenBean
        this.bean = bean
        InjectorUtils.provideReadingViewModel(bean)
    }
    lateinit var bean: ChildrenBean
    private val tabList = arrayListOf("原文", "题目")
    lateinit var readingQuestionFragment: ReadingQuestionFragment
    lateinit var continueDialog: ContinueDialog

    override fun layoutView(): View = view

    override fun initView(savedInstanceState: Bundle?) {
        val list = ArrayList<Fragment>()
        list.add(ReadingContentFragment.newInstance(viewModel))
        readingQuestionFragment = ReadingQuestionFragment(viewModel,mContext)
        list.add(readingQuestionFragment)
        view.viewPager.adapter = MyViewPagerAdapter(this, list)
        view.viewPager.offscreenPageLimit = 2
        TabLayoutMediator(view.tabLayout, view.viewPager) { tab, position ->
            val bar = TabBar(this)
            bar.isSelect(false)
            if (position == 0) {
                bar.isSelect(true)
            }
            tab.customView = bar
            tab.text = tabList[position]
        }.attach()
        val currentIndex = intent.getIntExtra("currentIndex",0)
        view.viewPager.currentItem = 0
        // A non-zero "currentIndex" extra opens the questions page. The inner pager's position is
        // posted so it is applied after that pager is ready. For example, 3 shows the fourth
        // question, and 0 leaves the passage showing.
        if(currentIndex!=0){
            view.viewPager.currentItem = 1
            readingQuestionFragment.view_2.viewPager.post {
                readingQuestionFragment.view_2.viewPager.currentItem = currentIndex
            }
        }
        postSaveIndex()

    }

    override fun initLister() {
        view.back.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        finish()
    }

    // Leaving goes through the dialog: continue, redo, or save the position and exit
    override fun finish() {
        continueDialog = ContinueDialog.Builder(this,true,
            readingQuestionFragment.view_2.viewPager.currentItem)
            .setContinueTo {

            }
            .setRedoClickListener {
                // Redo resets the answers through reList and returns to the first question, and
                // the screen stays open.
                readingQuestionFragment.adapter.reList()
                readingQuestionFragment.view_2.viewPager.currentItem =0
            }
            .setSaveOrExitClickListener {
                // At question index 0 nothing is saved and the screen closes at once. Otherwise
                // super.finish runs only after saveLastAnswerIndex completes inside the coroutine.
                // Leaving on the fifth question stores 4.
                if(readingQuestionFragment.view_2.viewPager.currentItem>0){
                    lifecycleScope.launch {
                        val currentItem = readingQuestionFragment.view_2.viewPager.currentItem
                        viewModel.saveLastAnswerIndex(currentItem)
                        super.finish()
                    }
                }else{
                    super.finish()
                }
            }.create()
        continueDialog.show()
    }

    private fun postSaveIndex() {
        lifecycleScope.launch {
            // Keeps one record per type_ and userId. An existing record gets this task's id, and
            // otherwise a new record is created.
            val indexRecord = viewModel.findIndexRecord(bean.type_,Constant.userId)
            if(indexRecord!=null){
                indexRecord.taskId = bean.id
                viewModel.insertOne(indexRecord)
            }else{
                val addIndexRecord = IndexRecord()
                addIndexRecord.type = bean.type_
                addIndexRecord.userId = Constant.userId
                addIndexRecord.taskId = bean.id
                viewModel.insertOne(addIndexRecord)
            }
            Logger.e("addOrUpdateIndexRecord setVisible:",bean.id.toString())
            // Posted only after the insert has finished, so receivers see the updated record.
            DataBus.with("notifyIndex").postStickyData("notifyIndex")
        }
    }

    /**
     * Closes without the dialog by calling the base Activity.finish directly.
     */
    fun finishPage() {
        super.finish()
    }
}
