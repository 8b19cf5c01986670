/*
 * Shows a drop-down list of spoken-practice categories under a partial shadow and reports which
 * row the user taps. The dialog shows the rows from mData in rvSpokenType. The lazily built
 * adapter keeps the selected position in currentIndex and styles each row from it. A tap moves
 * that selection and forwards the row's bean to mSpokenDlgItemClick, which the caller must set
 * before the user taps. addData appends more rows later.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.SpokenDlgItemBean
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * mData backs the adapter, so indexes handed to the click listener are looked up in it directly.
 */
class SpokenDrawerDlg(val mContext: Context, val mData: ArrayList<SpokenDlgItemBean>) :
    PartShadowPopupView(mContext) {
    interface SpokenDlgItemClick {
        /**
         * refresh is true only when the tapped row differs from the previously selected one, and
         * false when the user taps the row that is already selected.
         */
        fun onSpokenDlgItemClick(v: View, clickBean: SpokenDlgItemBean, refresh: Boolean)
    }

    var mSpokenDlgItemClick: SpokenDlgItemClick? = null
    val c_00cccf: Int by lazy { mContext.getColor(R.color.c_00cccf) }
    val c_141623: Int by lazy { mContext.getColor(R.color.c_141623) }
    private inner class SpokenAdapter(layoutId: Int, list: ArrayList<SpokenDlgItemBean>) :
        BaseQuickAdapter<SpokenDlgItemBean, BaseViewHolder>(layoutId, list) {
        /**
         * Starts at 0, so the first row is shown as selected before any tap.
         */
        var currentIndex: Int = 0
        override fun convert(holder: BaseViewHolder, item: SpokenDlgItemBean) {
            val tv = holder.getView<TextView>(R.id.tvSpokenTypeName)
            tv.text = item.typeName
            // Compares against layoutPosition, so a row's look depends on where it sits now; both
            // branches set 14sp so a recycled view never keeps another row's style.
            if (currentIndex == holder.layoutPosition) {
                tv.setTextColor(c_00cccf)
                tv.typeface = Typeface.DEFAULT_BOLD
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                holder.setVisible(R.id.ivSel, true)
            } else {
                tv.setTextColor(c_141623)
                tv.typeface = Typeface.DEFAULT
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                holder.setVisible(R.id.ivSel, false)
            }
        }
    }

    /**
     * Built on first access, normally in onCreate, so the click listener is attached once per
     * dialog instance.
     */
    private val mAdapter: SpokenAdapter by lazy {
        val o = SpokenAdapter(R.layout.item_dlg_spoken_drawer, mData)
        o.setOnItemClickListener { adapter, view, i ->

            val lastIndex = o.currentIndex
            if (o.currentIndex != i) {
                o.currentIndex = i
                // Redraws only the two affected rows instead of the whole list; for example,
                // moving from 0 to 3 rebinds rows 3 and 0.
                o.notifyItemChanged(o.currentIndex)
                if (lastIndex >= 0) {
                    o.notifyItemChanged(
                        lastIndex,
                    )
                }

                mSpokenDlgItemClick?.onSpokenDlgItemClick(view, mData[i], true)
            } else {
                mSpokenDlgItemClick?.onSpokenDlgItemClick(view, mData[i], false)
            }

        }
        o
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_spoken_drawer
    }

    lateinit var rvSpokenType: RecyclerView

    override fun onCreate() {
        rvSpokenType = findViewById(R.id.rvSpokenType)
        rvSpokenType.adapter = mAdapter
        // Without an item animator the two rebinds swap the highlight immediately, without the
        // default change animation.
        rvSpokenType.itemAnimator = null
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 45% of screen height; a 2000 px screen gives 900 px.
        return (XPopupUtils.getScreenHeight(context) * 0.45f).toInt()
    }

    fun addData(pData: java.util.ArrayList<SpokenDlgItemBean>) {
        mAdapter.addData(pData)
    }
}
