/*
 * Builds a swipeable answer report: it asks the view model for the evaluation data, then turns
 * every question it returns into one review page plus one numbered tab. The observer on
 * mOriginalInfoBeans drives the work. It flattens the questions of every source entry, picks a
 * report fragment for each question by passage and type, and fills fragments and tabViews in the
 * same order. A TabLayoutMediator then pairs page i with tab view i, so both lists must stay the
 * same length.
 */
package com.alvenia.toefl.ui.page.eval

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.databinding.ActivityEvaluaReportCardBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.page.listening.ReportClassificationFragment
import com.alvenia.toefl.ui.page.listening.ReportInsertFragment
import com.alvenia.toefl.ui.page.listening.ReportOptionFragment
import com.alvenia.toefl.ui.page.listening.ReportSortFragment
import com.alvenia.toefl.ui.page.listening.ReportTableFragment
import com.alvenia.toefl.ui.viewmodel.EvaluationResultViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.material.tabs.TabLayoutMediator

class EvaluaReportCardActivity : BaseVmActivity<EvaluationResultViewModel>() {

    lateinit var mMyViewPagerAdapter: MyViewPagerAdapter
    /**
     * Counts questions whose isTrue equals 1 while the pages are built. It is only ever
     * incremented.
     */
    private var trueNum = 0
    /**
     * Pages and their custom tab views are built side by side, so index i in one list matches
     * index i in the other.
     */
    private val fragments = arrayListOf<Fragment>()
    private val tabViews = arrayListOf<View>()
    private val viewBinding by lazy {
        ActivityEvaluaReportCardBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.reportCardToolbar.toolbar.initCustomBar {
            // An empty right title is set so that only the centred "answer details" title shows.
            onBackPressed()
        }.initRightTitle("").initCenterTitle(getString(R.string.answer_details))
    }

    override fun initData() {
        // The data arrives asynchronously; pages are built only when mOriginalInfoBeans emits in
        // initLister.
        mViewModel.getEvalua()
    }

    override fun initLister() {
        mViewModel.mOriginalInfoBeans.observe(this){
            // Merges the questions of every source entry into one list, in entry order. Entries
            // whose questions are null or empty add nothing.
            val allQs = arrayListOf<QuestionBean>()
            it.forEach {
                if (!it.questions.isNullOrEmpty()){
                    allQs.addAll(it.questions!!)
                }
            }


            if (allQs.isNotEmpty()){
                allQs.forEachIndexed { index, bookItemBean ->
                    val pageCount = fragments.size
                    if (bookItemBean.isTrue == 1){
                        trueNum += 1
                    }

                    // Matches the question's officalId to its source entry by comparing string
                    // forms. If no entry matches, the !! on the chosen branch throws.
                    val oriFile = it.find { it.id.toString() == bookItemBean.officalId.toString() }

                    // Reading questions are routed by questionType: 3 is insert, 13 is
                    // classification, and 1, 2, 4 and 5 use options. Any other type gets no page.
                    if ("reading" == bookItemBean.passage){
                        if (bookItemBean.questionType == 3){
                            fragments.add(ReportInsertFragment.newInstance(bookItemBean,oriFile!!))
                        }else if (bookItemBean.questionType == 13){
                            fragments.add(ReportClassificationFragment.newInstance(bookItemBean,oriFile!!))
                        }else if (bookItemBean.questionType == 1
                            || bookItemBean.questionType == 2
                            || bookItemBean.questionType == 4
                            || bookItemBean.questionType == 5
                            ){
                            fragments.add(
                                ReportOptionFragment.newInstance(bookItemBean,oriFile!!)
                            )
                        }
                    }else{
                        // Non-reading questions are routed by itemType instead. Values -1 and 9
                        // share the option page, and any value not listed is skipped.
                        when(bookItemBean.itemType){
                            -1 ->{
                                fragments.add(ReportOptionFragment.newInstance(bookItemBean,oriFile!!))
                            }
                            11 ->{
                                fragments.add(ReportTableFragment.newInstance(bookItemBean,oriFile!!))
                            }
                            13 ->{
                                fragments.add(ReportClassificationFragment.newInstance(bookItemBean,oriFile!!))
                            }
                            8 ->{
                                fragments.add(ReportSortFragment.newInstance(bookItemBean,oriFile!!))
                            }
                            9 ->{
                                fragments.add(ReportOptionFragment.newInstance(bookItemBean,oriFile!!))
                            }
                            else ->{

                            }
                        }
                    }
                    // A tab is added only when this question added a page, which keeps tabViews
                    // aligned with fragments. The tab label stays index+1, so if question 3 is
                    // skipped, the tabs read 1, 2, 4.
                    if (fragments.size > pageCount){
                        tabViews.add(getTabView(bookItemBean.isTrue,index+1))
                    }
                }
            }

            mMyViewPagerAdapter = MyViewPagerAdapter(this, fragments)
            viewBinding.vpQs.adapter = mMyViewPagerAdapter

            // The two true flags turn on auto-refresh, so tabs are rebuilt when the adapter
            // changes, and smooth scrolling when a tab is tapped.
            TabLayoutMediator(
                viewBinding.reportCardTabLayout,
                viewBinding.vpQs,
                true,
                true,
                TabLayoutMediator.TabConfigurationStrategy { tab, i ->
                    // 就好像 给一个无头自行车 给它上上轮子,车座
                    tab.customView = tabViews[i]
                }
            ).attach()
        }
    }


    /**
     * The view is inflated with a null parent, which is why the lint warning is suppressed. Any
     * isTrue other than 1, including null, gives the red background.
     */
    @SuppressLint("InflateParams")
    private fun getTabView(isTrue:Int?,txt:Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_question_top, null)
        val tv = view.findViewById<TextView>(R.id.tvNum)
        tv.background = getDrawable(
            if (isTrue == 1) {
                R.drawable.bg_question_top_green
            } else {
                R.drawable.bg_question_top_red
            }
        )
        tv.text = txt.toString()
        return view
    }
}
