/*
 * Shows one answer option per row as its uppercased letter followed by its text, and colours the
 * row from the hosting ReportOptionFragment's answer fields. Those fields are read each time a row
 * is bound, so the fragment must fill them before the adapter is attached.
 */
package com.alvenia.toefl.ui.page.listening

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.utils.loadColor

class ReportOptionAdapter(val fragment: ReportOptionFragment,layoutResId:Int) : BaseQuickAdapter<OptionsChildren, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: OptionsChildren) {
        val option = item.option
        val tvQuestionContent=holder.getView<TextView>(R.id.tvQuestionContent)
        tvQuestionContent.text =
            "${option!!.uppercase()}.${item.content}"

        // The checks are substring tests. With correctAnswers "ac", both option a and option c
        // turn green. A letter that is only in the user's answer turns red, and a correct option
        // stays green even when the user also picked it.
        if (!TextUtils.isEmpty(fragment.correctAnswers) && !TextUtils.isEmpty(option)) {
            if (fragment.correctAnswers!!.contains(option) ){
                tvQuestionContent.background = fragment.requireContext().getDrawable(R.drawable.bg_question_top_green)
                tvQuestionContent.setTextColor(fragment.requireContext().loadColor(R.color.white))
            }else if (!TextUtils.isEmpty(fragment.userAnsers) && fragment.userAnsers!!.contains(option)){
                tvQuestionContent.background = fragment.requireContext().getDrawable(R.drawable.item_report_red_bg)
                tvQuestionContent.setTextColor(fragment.requireContext().loadColor(R.color.red))
            }
        }
    }

}
