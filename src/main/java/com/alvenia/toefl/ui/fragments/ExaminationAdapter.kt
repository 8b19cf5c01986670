/*
 * Binds each ExaminationBean to one list row: its logo is loaded into testImg through Glide with
 * the fragment's shared logoRequestOptions, and four text views get the name, address, traffic
 * information and number. Each text is passed through MyStringUtil.examShowMsg first.
 */
package com.alvenia.toefl.ui.fragments

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.ExaminationBean
import com.alvenia.toefl.utils.MyStringUtil

class ExaminationAdapter(
    private val fragment: ExaminationLocationQueryFragment,
    layoutResId: Int,
    data: ArrayList<ExaminationBean>
) : BaseQuickAdapter<ExaminationBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ExaminationBean) {
        val logoUrl = item.logo
        // requireContext throws if the fragment is not attached, so rows must only be bound while
        // the fragment is attached.
        Glide.with(fragment.requireContext())
            .load(logoUrl)
            .apply(fragment.logoRequestOptions)
            .into(holder.getView<ImageView>(R.id.testImg))
        // Each field uses the same examShowMsg call, so all four text views follow one display
        // rule.
        holder.setText(R.id.testName, MyStringUtil.examShowMsg(item.examinationName))
        holder.setText(
            R.id.tvexaminationAddress,
            MyStringUtil.examShowMsg(item.examinationAddress)
        )
        holder.setText(
            R.id.tvtrafficInformation,
            MyStringUtil.examShowMsg(item.trafficInformation)
        )
        holder.setText(
            R.id.tvexaminationNumber,
            MyStringUtil.examShowMsg(item.examinationNumber)
        )
    }

}
