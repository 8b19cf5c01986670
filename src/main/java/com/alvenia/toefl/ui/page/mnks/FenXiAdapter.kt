/*
 * Binds a list of ExamAnalyseDto rows into the item_mnks_fenxi layout. The fenxiList flag, fixed
 * for the adapter's lifetime, picks one of two looks: analysis or suggestion. The flag sets the
 * number colour, the heading wording and the card background. The heading is built from
 * getSubjectTypeName plus a suffix.
 */
package com.alvenia.toefl.ui.page.mnks

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.mnks.bean.ExamAnalyseDto
import com.hjq.shape.drawable.ShapeDrawable
import com.hjq.shape.layout.ShapeRelativeLayout

class FenXiAdapter(
    data: MutableList<ExamAnalyseDto>,
    val fenxiList: Boolean = true,
) :
    BaseQuickAdapter<ExamAnalyseDto, BaseViewHolder>(R.layout.item_mnks_fenxi, data) {

    override fun convert(holder: BaseViewHolder, item: ExamAnalyseDto) {

        // The number is "0" followed by the layout position + 1, so the first row shows "01" and
        // the third shows "03".
        holder.setText(R.id.tv_num, "0${holder.layoutPosition.plus(1)}")
        val view = holder.getView<ShapeRelativeLayout>(R.id.ll_eval_a)
        // Casts the card's background to ShapeDrawable. Both branches below set its solid colour,
        // so a recycled row always switches to the right colour.
        val bg = view.background as ShapeDrawable;

        holder.setText(R.id.tv_jianyi, item.txt)
        if (fenxiList) {
            //分析
            holder.setTextColor(R.id.tv_num, context.getColor(R.color.c_00cccf))
            holder.setText(R.id.tv_tips, "${getSubjectTypeName(item.subjectType)}能力分析")
            bg.setSolidColor(context.getColor(R.color.c_F7FDFD))
        } else {
            //建议
            holder.setTextColor(R.id.tv_num, context.getColor(R.color.red))
            holder.setText(R.id.tv_tips, "${getSubjectTypeName(item.subjectType)}提升建议")
            bg.setSolidColor(context.getColor(R.color.c_FDF7F7))
        }
    }

    //   1.听力，2.口语，3.阅读，4.写作
    fun getSubjectTypeName(subjectType: String): String {
        // Any code other than "1" to "4" gets the unknown-type label instead of failing.
        return when (subjectType) {
            "1" -> {
                "听力"
            }
            "2" -> {
                "口语"
            }
            "3" -> {
                "阅读"
            }
            "4" -> {
                "写作"
            }
            else -> {
                "未知类型"
            }
        }
    }

}
