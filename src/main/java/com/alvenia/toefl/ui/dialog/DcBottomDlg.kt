/*
 * Shows a bottom popup with a title, a non-cyclic wheel listing datas, and buttons whose taps are
 * reported through BottomItemClick. The constructor stores the inputs. onCreate runs once the
 * layout from getImplLayoutId is inflated: it binds the views, wires the clicks and then sets up
 * the wheel, which preselects current when datas contains it.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.alvenia.toefl.R
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopupext.adapter.ArrayWheelAdapter

class DcBottomDlg(val mContext: Context, val titleTop: String, val visited:Boolean, var current:String, val datas: ArrayList<String>) :
    BottomPopupView(mContext) {
    val itemsVisibleCount = 3
    val itemTextSize = 18
    val lineSpace = 2.8f
    val textColorOut = -0x575758

    lateinit var a: WheelView

    lateinit var btn1: TextView
    lateinit var btn2: TextView
    lateinit var titleTopTv: TextView
    lateinit var chognzhiTv: TextView


    /**
     * The caller sets this before the popup is shown; while it is null, taps do nothing.
     */
    var mBottomItemClick: BottomItemClick? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_sel_ci
    }

    override fun onCreate() {
        a = findViewById(R.id.a)

        btn1 = findViewById(R.id.shapeTvQx)
        btn2 = findViewById(R.id.shapeTvZc)
        titleTopTv = findViewById(R.id.titleTop)
        chognzhiTv = findViewById(R.id.chognzhi)
        titleTopTv.text = titleTop
        // visited alone decides whether the third tappable view is shown.
        chognzhiTv.visibility = if (visited) View.VISIBLE else View.GONE
        btn1.setOnClickListener {
            // Code 1 reports current as it was passed in, not the wheel's position.
            mBottomItemClick?.onBottomItemClick(1,current)
        }
        btn2.setOnClickListener {
            // Codes 2 and 3 use the wheel's selected index to read datas, so datas must not be
            // empty.
            mBottomItemClick?.onBottomItemClick(2,datas[a.currentItem])
        }

        chognzhiTv.setOnClickListener {
            mBottomItemClick?.onBottomItemClick(3,datas[a.currentItem])
        }

        initWheelView()
    }

    private fun initWheelView(){
        a.setItemsVisibleCount(itemsVisibleCount)
        a.setAlphaGradient(true)
        a.setTextSize(itemTextSize.toFloat())
        a.setCyclic(false)
        a.setDividerColor(mContext.getColor(R.color.transparent))
        a.setDividerType(WheelView.DividerType.FILL)
        a.setLineSpacingMultiplier(lineSpace)
        a.setTextColorOut(textColorOut)
        a.setTextColorCenter(mContext.getColor(R.color.c_00cccf))
        a.isCenterLabel(false)
        a.adapter = ArrayWheelAdapter(datas)
        a.setLabel("词")
        // For example, current "20" in datas ["10","20","30"] gives 1. A missing value leaves the
        // wheel's item unchanged.
        val indexOf = datas.indexOf(current)
        if (-1 != indexOf){
            a.currentItem = indexOf
        }
    }

    interface BottomItemClick {
        fun onBottomItemClick(index:Int,wordSizeStr:String)
    }
}
