/*
 * Offers two ways forward from the ability assessment screen: the start button opens
 * EvaluationActivity directly, while tapping the toolbar title asks the view model for a status
 * and waits for it on evaluaData. The observer opens EvaluationResultActivity only when that value
 * is 1 and otherwise shows a toast.
 */
package com.alvenia.toefl.ui.page.eval

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityAssessmentAbilityBinding
import com.alvenia.toefl.ui.viewmodel.AssessmentAbilityViewModel
import com.alvenia.toefl.utils.click

/**
 * 能力评估
 */
class AssessmentAbilityActivity : BaseVmActivity<AssessmentAbilityViewModel>() {

    private val viewBinding by lazy { ActivityAssessmentAbilityBinding.inflate(layoutInflater) }

    override fun layoutView(): View = viewBinding.root

    override fun initLister() {
        viewBinding.llToobarBack.click { onBackPressed() }
        viewBinding.tvStartMeasuring.click {
            startActivity(Intent(mContext, EvaluationActivity::class.java))
        }

        // The tap only triggers the request; navigation happens in the evaluaData observer below.
        viewBinding.toolbarTitle.click { mViewModel.getisEvalua() }

        mViewModel.evaluaData.observe(this) {
            // Null and every value other than 1 show the no-record toast.
            if (it==null||1!=it){
                Toast.makeText(mContext,"暂无答题记录,请先测评!",Toast.LENGTH_SHORT).show()
            }else{
                startActivity(Intent(mContext, EvaluationResultActivity::class.java))
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {

    }
}
