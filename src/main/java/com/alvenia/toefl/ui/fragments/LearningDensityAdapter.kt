/*
 * Binds each Density in the Mine tab's study grid to one cell by choosing that cell's background
 * drawable from the day's getType() and today flag.
 */
package com.alvenia.toefl.ui.fragments

import android.view.View
import com.alvenia.toefl.R
import com.alvenia.toefl.network.resp.Density
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The Mine tab's month grid: one cell a day, shaded by that day's study time (Density.getType). */
class LearningDensityAdapter(fragment: MineFragment, layoutResId: Int) :
    BaseQuickAdapter<Density, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Density) {
        holder.getView<View>(R.id.v_learning).setBackgroundResource(
            when {
                // The order decides ties: a day with type 2 or 1 keeps its study shade even when
                // it is today, and only a today with any other type gets bg_today_learning.
                item.getType() == 2 -> R.drawable.bg_deep_learning
                item.getType() == 1 -> R.drawable.bg_light_learning
                item.today == 1 -> R.drawable.bg_today_learning
                else -> R.drawable.bg_no_learning
            }
        )
    }
}
