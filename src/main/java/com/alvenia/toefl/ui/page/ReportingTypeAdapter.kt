/*
 * Binds each ReportingTypeBean's name into a grid cell and paints it selected or not by comparing
 * currentIndex with the row's layout position. The activity changes currentIndex and notifies the
 * old and new rows so both repaint.
 */
package com.alvenia.toefl.ui.page

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.ReportingTypeBean
import com.alvenia.toefl.utils.loadColor
import com.alvenia.toefl.utils.loadDrawable

class ReportingTypeAdapter(private val activity: ReportingTypeActivity, layoutResId: Int, list: ArrayList<ReportingTypeBean>) :
    BaseQuickAdapter<ReportingTypeBean,BaseViewHolder>(layoutResId, list) {

    /**
     * Starts at 0, so the first type is selected and can be submitted without a tap.
     */
    var currentIndex  = 0

    override fun convert(holder: BaseViewHolder, item: ReportingTypeBean) {
        val textView = holder.getView<TextView>(R.id.tv_repname)
        textView.text = item.name
        if (currentIndex==holder.layoutPosition){
            textView.background = loadDrawable(activity, R.drawable.report_tex_sel_bg)
            textView.setTextColor(loadColor(activity, R.color.white))
        }else {
            textView.background = loadDrawable(activity, R.drawable.report_tex_nor_bg)
            textView.setTextColor(loadColor(activity, R.color.c_B5B8C0))
        }
    }
}
