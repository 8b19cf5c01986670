package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.mnks.bean.ShiJuanBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView

/** The mock-exam paper picker: lists the papers, marks the chosen one and reports a tap. */
class ShiJuanDlg(val mContext: Context, val mList: ArrayList<ShiJuanBean>) : PartShadowPopupView(mContext) {
    interface SpokenDlgItemClick {
        fun onSpokenDlgItemClick(v: View, pageBean: ShiJuanBean, refresh: Boolean)
    }

    var mSpokenDlgItemClick: SpokenDlgItemClick? = null

    private val mAdapter = object : BaseQuickAdapter<ShiJuanBean, BaseViewHolder>(R.layout.item_shijuan, mList) {
        override fun convert(holder: BaseViewHolder, item: ShiJuanBean) {
            holder.setText(R.id.tvSpokenTypeName, item.examName)
            holder.setVisible(R.id.ivSel, item.selFlag == 1)
        }
    }.apply {
        setOnItemClickListener { _, view, position ->
            // The tapped paper becomes the only one marked; refresh tells whether it changed.
            val refresh = mList[position].selFlag != 1
            mList.forEach { it.selFlag = 0 }
            mList[position].selFlag = 1
            notifyDataSetChanged()
            mSpokenDlgItemClick?.onSpokenDlgItemClick(view, mList[position], refresh)
        }
    }

    override fun getImplLayoutId() = R.layout.dlg_shijuan

    override fun onCreate() {
        findViewById<RecyclerView>(R.id.rvSpokenType).adapter = mAdapter
    }

    /** Shows the given papers in place of the current ones. */
    fun addData(data: ArrayList<ShiJuanBean>) {
        if (data !== mList) {
            mList.clear()
            mList.addAll(data)
        }
        mAdapter.notifyDataSetChanged()
    }
}
