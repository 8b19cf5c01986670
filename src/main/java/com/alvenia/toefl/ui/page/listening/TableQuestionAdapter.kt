/*
 * Binds each table row: it numbers the row, shows its stem, and sets a new option adapter on the
 * row's inner RecyclerView at every bind. Each option shows its letter and text. The option
 * matching the row's right answer turns green, and otherwise one matching the user's answer turns
 * red, so a correct pick shows only green.
 */
package com.alvenia.toefl.ui.page.listening

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.TableOptionItemDto
import com.alvenia.toefl.bean.TableQuestionDto
import com.alvenia.toefl.utils.loadColor
import androidx.recyclerview.widget.RecyclerView

class TableQuestionAdapter(private val fragment: ReportTableFragment,layoutResId: Int, listTableQuestion:ArrayList<TableQuestionDto>) : BaseQuickAdapter<TableQuestionDto, BaseViewHolder>(layoutResId,listTableQuestion){

    override fun convert(pHolder: BaseViewHolder, bean: TableQuestionDto) {
        // The layout position is 0-based, so the first row is shown as "1.".
        val postion = pHolder.getLayoutPosition()
        pHolder.setText(R.id.tvQuestion,"${postion+1}."+bean.questionName)

        //内嵌RecyclerView数据加载
        val rv = pHolder.getView<RecyclerView>(R.id.rvInnerOption)
        rv.adapter=object : BaseQuickAdapter<TableOptionItemDto, BaseViewHolder>(R.layout.item_question_option, bean.ops){
            override fun convert(
                holder: BaseViewHolder,
                item: TableOptionItemDto
            ) {
                val tvQuestionContent = holder.getView<TextView>(R.id.tvQuestionContent)
                tvQuestionContent.text=item.option+"."+item.optinName

                // The Char answers become strings so they can be compared with the option letter,
                // and the right answer is checked first.
                if ("${bean.tmpRightAnswer}" == item.option){
                    tvQuestionContent.background=fragment.requireContext().getDrawable(R.drawable.bg_question_top_green)
                    tvQuestionContent.setTextColor(fragment.requireContext().loadColor(R.color.white))
                }else if("${bean.tmpUserAnswer}" == item.option){
                    tvQuestionContent.background=fragment.requireContext().getDrawable(R.drawable.item_report_red_bg)
                    tvQuestionContent.setTextColor(fragment.requireContext().loadColor(R.color.red))
                }
            }

        }

    }
}
