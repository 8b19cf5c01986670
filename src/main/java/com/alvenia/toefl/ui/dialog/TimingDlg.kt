package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.words.bean.TimingBean
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * Lets the user pick a timer length from a fixed set of minute options in a bottom sheet. The
 * chosen option's id is stored through MyCacheUtil under "timng_flag". That id marks the saved
 * choice the next time the adapter is built. Each tap clears all flags, marks the tapped row and
 * saves its id. It then redraws the list and reports the option's minute value to
 * mBottomItemClick.
 */
class TimingDlg(val mContext: Context) : BottomPopupView(mContext) {

    /**
     * The third constructor argument is the minute value reported on tap; the first option reports
     * 0.
     */
    var mDatas = arrayListOf(
        TimingBean("0", "不开启", 0, 0),
        TimingBean("1", "15 分钟", 15, 0),
        TimingBean("2", "30 分钟", 30, 0),
        TimingBean("3", "45 分钟", 45, 0),
        TimingBean("4", "60 分钟", 60, 0),
    )

    interface BottomItemClick {
        fun onBottomItemClick(v: View, valueContent: Long)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dlg_timing
    }

    var mBottomItemClick: BottomItemClick? = null


    lateinit var rvList: RecyclerView

    private inner class TimingAdapter(layoutId: Int, list: ArrayList<TimingBean>) :
        BaseQuickAdapter<TimingBean, BaseViewHolder>(layoutId, list) {
        override fun convert(holder: BaseViewHolder, item: TimingBean) {
            val layoutPosition = holder.layoutPosition
            // Hides the divider under the last row only.
            if (layoutPosition == (mDatas.size - 1)) {
                holder.setVisible(R.id.v_line, false)
            } else {
                holder.setVisible(R.id.v_line, true)
            }

            holder.setVisible(
                R.id.iv_check,
                if (item.checkeFlag == 1) {
                    true
                } else {
                    false
                }
            )
            holder.setText(R.id.tv_name, item.name)
        }
    }

    /**
     * Runs once, on first access in onCreate. If the saved id is missing or matches no option, the
     * first option is checked instead, so exactly one row starts checked.
     */
    private val mAdapter: TimingAdapter by lazy {
        val selId = MyCacheUtil.getStringValue("timng_flag")
        var find = mDatas.find { it.id == selId }
        if (find == null) {
            mDatas[0].checkeFlag = 1
        } else {
            find.checkeFlag = 1;
        }

        TimingAdapter(R.layout.item_timing, mDatas)
    }

    override fun onCreate() {
        rvList = findViewById(R.id.rvList)
        rvList.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val get =
                mDatas.get(i)
            mDatas.forEach {
                // Clearing every flag first keeps a single row checked.
                it.checkeFlag = 0
            }
            // Because every flag was just reset to 0, this always sets the tapped row to 1.
            get.checkeFlag = 1 - get.checkeFlag
            MyCacheUtil.saveStringValue("timng_flag", get.id)
            // A full rebind is used because the old checked row's position is not tracked.
            mAdapter.notifyDataSetChanged()
            mBottomItemClick?.onBottomItemClick(view, get.valueContent)
        }
    }

    override fun getMaxHeight(): Int {
        // Caps the sheet at half the screen height, for example 1000 px on a 2000 px screen.
        return (XPopupUtils.getScreenHeight(context) * 0.5f).toInt()
    }


}
