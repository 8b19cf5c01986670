/*
 * Shows the answer sheet for a set of saved answers passed in through the launching intent.
 * initView sets up the toolbar, reads the answer list and hands it to an AnswerFragment that fills
 * the layout's container. initData then only logs answer counts per passage, and it reads the list
 * that initView assigns.
 */
package com.alvenia.toefl.ui.page.eval

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.databinding.ActivityEvaluationCardFgBinding
import com.alvenia.toefl.ui.fragments.AnswerFragment
import com.alvenia.toefl.ui.viewmodel.EvaluationCardViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCenterTitleColor
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

class EvaluationCardByFgActivity : BaseVmActivity<EvaluationCardViewModel>() {

    private val viewBinding by lazy { ActivityEvaluationCardFgBinding.inflate(layoutInflater) }
    /**
     * Assigned only in initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userAnserList:ArrayList<SaveAnswerBean>
    override fun layoutView(): View {
        return viewBinding.root
    }


    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.evalCardToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initCenterTitle(this.getString(R.string.answer_sheet))
            .initCenterTitleColor(R.color.c_141623)
            .initRightTitle("")
        // The !! throws if the intent carries no list under this key, so every launch must supply
        // it.
        userAnserList = intent.getParcelableArrayListExtra("userAnserList")!!
        val fragment: Fragment = AnswerFragment.newInstance(userAnserList)
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
    }

    override fun initData() {
        if (userAnserList.isNotEmpty()) {
            // Group the answers by passage type and log the count for each section
            val userAnserMap = userAnserList.groupBy { it.passage }
            if (userAnserMap.isNotEmpty()) {
                // For example, three listening and two reading answers log 3, then 2; answers with
                // any other passage value are grouped but never logged.
                if (userAnserMap.containsKey("listening") == true) {
                    val listeningList = userAnserMap["listening"]
                    if (listeningList != null && listeningList.isNotEmpty()) {
                        Logger.e("Ansers****", "${listeningList.size}")
                    }
                }
                if (userAnserMap.containsKey("reading") == true) {
                    val readingList = userAnserMap["reading"]
                    if (readingList != null && readingList.isNotEmpty()) {
                        Logger.e("Ansers****", "${readingList.size}")
                    }
                }
            }
        }
    }

}
