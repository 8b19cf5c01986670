/*
 * Shows the report card for a finished practice task, with one report page and one colored,
 * numbered tab per answered question. The task comes from intent extras, and initData asks the
 * view model for its result. The observer in initLister does all the building: it fills in the
 * summary figures, picks a fragment for each question by passage and type, counts correct answers
 * for the accuracy figure, and wires the ViewPager to the TabLayout. fragments and tabViews are
 * kept index-aligned, so the mediator can fetch each tab's custom view by page position.
 */
package com.alvenia.toefl.ui.page

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.databinding.ActivityReportCardBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.page.listening.GoListeningAnswerQuestionActivity
import com.alvenia.toefl.ui.page.listening.ReportClassificationFragment
import com.alvenia.toefl.ui.page.listening.ReportInsertFragment
import com.alvenia.toefl.ui.page.listening.ReportOptionFragment
import com.alvenia.toefl.ui.page.listening.ReportSortFragment
import com.alvenia.toefl.ui.page.listening.ReportTableFragment
import com.alvenia.toefl.ui.viewmodel.ReportCardViewModel
import com.alvenia.toefl.utils.MyActivityManager
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadColor
import com.google.android.material.tabs.TabLayoutMediator
import java.text.DecimalFormat
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity

@SuppressLint("SetTextI18n")
class ReportCardActivity : BaseVmActivity<ReportCardViewModel>() {
    /**
     * Inflated on first access; layoutView hands its root to the base class.
     */
    private val viewBinding: ActivityReportCardBinding by lazy {
        ActivityReportCardBinding.inflate(layoutInflater)
    }

    lateinit var taskBean: ChildrenBean
    /**
     * Pages and tab views must stay the same length and order, because tab position i shows
     * tabViews[i] for fragments[i].
     */
    private val fragments = arrayListOf<Fragment>()
    private val tabViews = arrayListOf<View>()
    /**
     * Counts every question whose isTrue is 1, including questions that get no report page.
     */
    private var trueNum: Int = 0
    lateinit var mMyViewPagerAdapter: MyViewPagerAdapter

    /**
     * Nullable, so it is always tested with == true, which treats null like false.
     */
    var fromReadReportCard: Boolean? = false
    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        fromReadReportCard = intent.getBooleanExtra("fromReadReportCard", false)
        // A missing or null extra makes this non-null cast throw, so callers must always pass a
        // ChildrenBean.
        taskBean = intent.getSerializableExtra("taskBean") as ChildrenBean
        viewBinding.reportCardToolbar.toolbar.initCustomBar { onBackPressed() }.initRightTitle("").initCenterTitle(getString(R.string.report_card))

        viewBinding.srBootom.isFillViewport = false
        // The overall time is only shown for tasks whose type is not "1"
        viewBinding.llAllTime.visibility =
            if ("1" == taskBean.type_) View.GONE else View.VISIBLE
        // When the screen is opened from a reading report, the bottom button relabels itself and
        // later reopens the reading screen instead of the listening one.
        if (fromReadReportCard == true) {
            viewBinding.tvListeningCarefully.text = "重新练习"
        }
    }


    override fun initData() {
        // The result is delivered asynchronously through mOriginalInfoBean, which is observed in
        // initLister.
        mViewModel.getOriginalInfo(taskBean.id, taskBean.passage)
    }

    override fun initLister() {
        mViewModel.mOriginalInfoBean.observe(this) {
            val time = it.time
            // Integer division truncates to whole seconds, so 65432 becomes "65s".
            viewBinding.tvAllTime.text = "${time / 1000}s"
            viewBinding.tvPeoplNum.text = it.traineesNumber.toString()
            setDifficultyText(it.difficulty)
            val questions = it.questions
            // Stays null when questions is null, and the accuracy block below then skips the
            // update.
            val questionsSize = questions?.size
            // Each question with a report page keeps a tab view numbered from 1, and every
            // question counts toward trueNum only when isTrue is 1.
            questions?.forEachIndexed { index, questionsDTO ->
                val fragmentCount = fragments.size
                tabViews.add(
                    getTabView(
                        questionsDTO.isTrue,
                        index + 1
                    )
                )
                if (questionsDTO.isTrue == 1) {
                    trueNum++
                }
                if ("reading" == questionsDTO.passage) {
                    // Reading questions pick a page by questionType: 3 is insert, 13 is
                    // classification, and 1, 2, 4 and 5 are option pages. Any other type gets no
                    // page.
                    if (3 == questionsDTO.questionType) {
                        fragments.add(
                            ReportInsertFragment.newInstance(
                                questionsDTO,
                                it
                            )
                        )
                    } else if (13 == questionsDTO.questionType) {
                        fragments.add(
                            ReportClassificationFragment.newInstance(
                                questionsDTO,
                                it
                            )
                        )
                    } else if (1 == questionsDTO.questionType ||
                        2 == questionsDTO.questionType ||
                        4 == questionsDTO.questionType ||
                        5 == questionsDTO.questionType
                    ) {
                        fragments.add(
                            ReportOptionFragment.newInstance(
                                questionsDTO,
                                it
                            )
                        )
                    }
                } else {
                    // Non-reading questions pick a page by itemType instead: -1 and 9 are option
                    // pages, 8 is a sort page and 11 is a table page. Other values get no page.
                    when (questionsDTO.itemType) {
                        -1 -> fragments.add(
                            ReportOptionFragment.newInstance(
                                questionsDTO,
                                it
                            )
                        )

                        8 -> {
                            fragments.add(
                                ReportSortFragment.newInstance(
                                    questionsDTO,
                                    it
                                )
                            )
                        }

                        9 -> fragments.add(
                            ReportOptionFragment.newInstance(
                                questionsDTO,
                                it
                            )
                        )

                        11 -> fragments.add(
                            ReportTableFragment.newInstance(
                                questionsDTO,
                                it
                            )
                        )

                    }
                }
                // If no page was added, the tab just created is dropped to keep both lists
                // aligned. For example, questions of reading types 1, 7 and 3 yield two pages with
                // tabs labeled 1 and 3.
                if (fragments.size == fragmentCount) {
                    tabViews.removeAt(tabViews.lastIndex)
                }
            }
            // The guard avoids division by zero. With no correct answers, the accuracy text and
            // progress keep their layout defaults.
            if (questionsSize != null && trueNum != 0 && questionsSize != 0) {
                // The percent is truncated integer math over all questions, including pageless
                // ones. For example, 7 of 9 gives 700 / 9 = 77, shown as "77.0%".
                val progress: Int = trueNum * 100 / questionsSize
                viewBinding.tvAccuracy.text =
                    "${DecimalFormat("0.0").format(progress)}%"
                viewBinding.cpvProgress.setProgress(progress)
            }

            // The adapter is created only after the loop, once every page exists.
            mMyViewPagerAdapter = MyViewPagerAdapter(this, fragments)
            viewBinding.vpQs.adapter = mMyViewPagerAdapter
            // The two flags are autoRefresh and smoothScroll. The lookup by position depends on
            // the alignment kept above.
            TabLayoutMediator(
                viewBinding.reportCardTabLayout,
                viewBinding.vpQs,
                true,
                true
            ) { tab, position ->
                tab.customView = tabViews[position]
            }.attach()

            // Both button listeners are set inside the observer, so they do nothing until the
            // result arrives.
            viewBinding.tvReturnList.click {
                go2List()
            }

            viewBinding.tvListeningCarefully.click {
                // initView always assigns taskBean before this runs, so this check passes whenever
                // the screen was set up normally.
                if (::taskBean.isInitialized) {
                    if (fromReadReportCard == true) {
                        startActivity(
                            Intent(mContext, ReadingActivity::class.java).apply {
                                putExtra(
                                    "taskBean",
                                    taskBean
                                )
                            })
                        // Only the reading branch finishes this screen; the listening branch
                        // leaves it on the back stack.
                        finish()
                    } else {
                        startActivity(
                            Intent(mContext, NewIntensiveListeningActivity::class.java).apply {
                                putExtra("SequenceId", taskBean.id)
                                putExtra("Type", "1")

                            })
                    }
                }
            }

        }

    }

    /**
     * The difficulty codes "1", "2" and "3" set a label and color on tvAccuracyRate. Any other
     * value, including null, leaves the view untouched.
     */
    private fun setDifficultyText(difficulty: String?) {
        when (difficulty) {
            "1" -> {
                viewBinding.tvAccuracyRate.text = getString(R.string.easy)
                viewBinding.tvAccuracyRate.setTextColor(loadColor(this, R.color.c_46FFA5))
            }

            "2" -> {
                viewBinding.tvAccuracyRate.text = getString(R.string.ordinary)
                viewBinding.tvAccuracyRate.setTextColor(loadColor(this, R.color.c_FFA346))
            }

            "3" -> {
                viewBinding.tvAccuracyRate.text = getString(R.string.difficultstr)
                viewBinding.tvAccuracyRate.setTextColor(loadColor(this, R.color.c_FF4646))
            }

        }
    }

    override fun onBackPressed() {
        // go2List already calls finish, and super.onBackPressed then runs its default handling.
        go2List()
        super.onBackPressed()
    }


    fun go2List() {

        // Closes the answering screen through the activity manager before finishing this one, so
        // the user lands back on the list.
        MyActivityManager.instance
            .finishActivity(GoListeningAnswerQuestionActivity::class.java)
        finish()
    }

    private fun getTabView(isTrue: Int?, txt: Int): View {
        // Inflated with no parent because the mediator attaches the view as the tab's custom view.
        val tabView = LayoutInflater.from(this).inflate(R.layout.item_question_top, null)
        val textView = tabView.findViewById<TextView>(R.id.tvNum)
        // Green is used only when isTrue is exactly 1; null or any other value shows red.
        val selectDrawable =
            if (isTrue == 1) R.drawable.bg_question_top_green else R.drawable.bg_question_top_red

        textView.background = getDrawable(selectDrawable)
        textView.text = txt.toString()

        return tabView

    }

}
