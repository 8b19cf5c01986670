/*
 * Shows one writing task whose layout depends on the task type passed in the launching intent.
 * Integrated tasks get a two-tab pager over a content fragment and a question fragment.
 * Independent tasks get a single view with the model essay, the question and the user's saved
 * answers. The lazy view is what fills bean, so it must be built before initView, viewModel or
 * onResume read bean. After wiring, initView stores this task as the latest one for its type and
 * user, and onResume reloads independent answers.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import com.alvenia.toefl.ui.fragments.WriteContentFragment
import com.alvenia.toefl.ui.fragments.WriteQuestionFragment
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.view.SingleWriteView
import com.alvenia.toefl.ui.view.WritingActivityView
import com.alvenia.toefl.ui.viewmodel.WriteViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.ext.InjectorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class WritingActivity : BaseActivity() {

    /**
     * Assigned only inside the lazy view initializer, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bean: ChildrenBean

    // The task bean is read here, so the layout type follows the task type
    val view: CustomLayout by lazy {
        bean = intent.getSerializableExtra("taskBean") as ChildrenBean
        // Every type other than "IntegratedW" gets SingleWriteView, but initView wires content
        // only for "IntegratedW" and "IndependentW".
        if (bean.type == "IntegratedW") {
            WritingActivityView(context = this).apply {
                back.setOnClickListener {
                    finish()
                }
            }
        } else {
            SingleWriteView(context = this).apply {
                back.setOnClickListener {
                    finish()
                }
            }
        }
    }
    /**
     * The factory reads bean, so the first access to viewModel must come after the view has been
     * created.
     */
    val viewModel: WriteViewModel by viewModels {
        bean.let {
            InjectorUtils.provideWriteViewModel(it)
        }
    }
    /**
     * Titles are indexed by pager position, so their order must match the fragment list built in
     * initView.
     */
    private val tabList = arrayListOf("原文", "题目")

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        when (bean.type) {
            "IntegratedW" -> {
                val parent = (view as WritingActivityView)
                val list = arrayListOf<Fragment>()
                list.add(WriteContentFragment(viewModel))
                list.add(WriteQuestionFragment(viewModel))
                parent.viewPager.adapter = MyViewPagerAdapter(this, list)
                // With only two pages, a limit of 2 keeps both fragments alive while switching
                // tabs.
                parent.viewPager.offscreenPageLimit = 2
                TabLayoutMediator(
                    parent.tabLayout,
                    parent.viewPager
                ) { tab: TabLayout.Tab, i: Int ->
                    val tabBar = TabBar(this)
                    // Only position 0 starts marked selected, matching the pager's initial page.
                    tabBar.isSelect(false)
                    if (i == 0) {
                        tabBar.isSelect(true)
                    }
                    tab.customView = tabBar
                    tab.text = tabList[i]
                }.attach()

                parent.back.setOnClickListener {
                    finish()
                }
            }

            "IndependentW" -> {
                val parent = (view as SingleWriteView)
                val fragment = parent.fragment
                // Both !! assertions throw if the view model has no model essay or question for
                // this task.
                fragment.modelEssayContent.content.text = viewModel.modelEssay!!
                fragment.questionContent.text = viewModel.question!!
                lifecycleScope.launch {
                    fragment.myAnswer.setList(viewModel.getUserAnswers())
                }

                // Opens the same input screen as the button below, with the same sequence and
                // question ids.
                fragment.myAnswer.goToAnswer {
                    val intent = Intent(this, WritingInputActivity::class.java)
                    intent.putExtra("sequenceId", viewModel.sequenceId)
                    intent.putExtra("questionId", viewModel.questionId)
                    startActivity(intent)
                }

                fragment.myAnswer.enterIcon.setOnClickListener {
                    lifecycleScope.launch {
                        // The list screen opens only when answers are non-null, and the cast
                        // requires the result to be an ArrayList of Parcelable items.
                        viewModel.getUserAnswers()?.let {
                            val intent = Intent(this@WritingActivity, AnswerListActivity::class.java)
                            intent.putParcelableArrayListExtra("list", it as ArrayList<out Parcelable?>?)
                            startActivity(intent)
                        }
                    }
                }


                fragment.modelEssayContent.enter.setOnClickListener {
                    val intent = Intent(this, ModelEssayActivity::class.java)
                    intent.putExtra("modelEssay", viewModel.modelEssay)
                    intent.putExtra("title", viewModel.title)
                    startActivity(intent)
                }

                fragment.button.setOnClickListener {
                    val intent = Intent(this, WritingInputActivity::class.java)
                    intent.putExtra("sequenceId", viewModel.sequenceId)
                    intent.putExtra("questionId", viewModel.questionId)
                    startActivity(intent)
                }

                parent.back.setOnClickListener {
                    finish()
                }
            }
        }
        postSaveIndex()
    }

    private fun postSaveIndex() {
        lifecycleScope.launch {
            // Looked up by type_ (not type) and the current user, so each type and user pair keeps
            // one record whose taskId is overwritten. For example, opening task 7 and then task 9
            // of one type leaves taskId 9 when a record is found.
            val findIndexRecord = viewModel.findIndexRecord(bean.type_, Constant.userId)
            if (findIndexRecord != null) {
                findIndexRecord.taskId = bean.id
                viewModel.insertOne(findIndexRecord)
            } else {
                val indexRecord = IndexRecord()
                indexRecord.type = bean.type_
                indexRecord.userId = Constant.userId
                indexRecord.taskId = bean.id
                viewModel.insertOne(indexRecord)
            }
            Logger.e("addOrUpdateIndexRecord setVisible:", bean.id.toString())
            // Posted as sticky after the insert call in this coroutine, so a subscriber that
            // registers later still receives it.
            DataBus.with("notifyIndex").postStickyData("notifyIndex")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so answers saved in the input screen show up
        // on return; on first start it repeats the load from initView.
        if (bean.type == "IndependentW") {
            lifecycleScope.launch {
                (view as SingleWriteView).fragment.myAnswer.setList(
                    viewModel.getUserAnswers()
                )
            }
        }

    }

}
