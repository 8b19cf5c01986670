package com.alvenia.toefl.ui.typetest

import android.view.View
import com.alvenia.toefl.R
import com.alvenia.toefl.network.resp.Wlacn
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The level test's analysis, one row per ability: its number, name and explanation. */
class EvalAdapter : BaseQuickAdapter<Wlacn, BaseViewHolder>(R.layout.item_eval_32_jy) {
    override fun convert(holder: BaseViewHolder, item: Wlacn) {
        holder.setText(R.id.tv_num, String.format("%02d", holder.layoutPosition + 1))
        holder.setText(R.id.tv_a, item.cn)
        holder.setText(R.id.tv_tips, item.describe)
    }
}

/** A tap on a row opens or folds its explanation. */
class EvalItemClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val tips = view.findViewById<View>(R.id.tv_tips)
        tips.visibility = if (tips.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
