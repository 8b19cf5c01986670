/*
 * Shows a bottom popup with four selectable rows and an OK view, built on XPopup's BottomPopupView
 * with its content from getImplLayoutId. onCreate wires each row to report its index, 0 to 3,
 * through mDlgItemClick, and marks the row chosen by sIndex with a highlight color and a visible
 * check image. The marks are drawn once, in onCreate: a row tap only forwards its index and
 * neither redraws the marks nor closes the popup, which only the OK view does.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.alvenia.toefl.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * sIndex picks the row marked when the popup is created; it is read only in onCreate, so changing
 * it later has no visible effect.
 */
class ZiCeDlg(mContext: Context, var sIndex:Int = -1): BottomPopupView(mContext) {

    /**
     * Declared as a fun interface so callers can assign a Kotlin lambda that receives the tapped
     * row index.
     */
    fun interface DlgItemClick{
        fun OnItemClick(index:Int)
    }

    /**
     * Read at tap time through a safe call, so it can be set any time before a tap; while it is
     * null, row taps do nothing.
     */
    var mDlgItemClick:DlgItemClick? = null

    override fun getImplLayoutId(): Int {
        return R.layout.bdc_zice_dlg
    }

    override fun onCreate() {
        findViewById<View>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }

        val tv0 = findViewById<TextView>(R.id.tv0)
        val ll0 = findViewById<LinearLayout>(R.id.ll_0)
        val ivGou0 = findViewById<ImageView>(R.id.iv_gou0)
        val ivGou1 = findViewById<ImageView>(R.id.iv_gou1)
        val ivGou2 = findViewById<ImageView>(R.id.iv_gou2)
        val ivGou3 = findViewById<ImageView>(R.id.iv_gou3)
        // Each row passes a fixed index (this one 0, then 1, 2, 3 below), which matches the sIndex
        // values used by the highlight branches.
        ll0.setOnClickListener {
            mDlgItemClick?.OnItemClick(0)
        }

        val tv1 = findViewById<TextView>(R.id.tv1)
        val ll1 = findViewById<LinearLayout>(R.id.ll_1)
        ll1.setOnClickListener {
            mDlgItemClick?.OnItemClick(1)
        }

        val tv2 = findViewById<TextView>(R.id.tv2)
        val ll2 = findViewById<LinearLayout>(R.id.ll_2)
        ll2.setOnClickListener {
            mDlgItemClick?.OnItemClick(2)
        }

        val tv3 = findViewById<TextView>(R.id.tv3)
        val ll3 = findViewById<LinearLayout>(R.id.ll_3)
        ll3.setOnClickListener {
            mDlgItemClick?.OnItemClick(3)
        }
        // The selected color comes from a color resource, while the unselected color is parsed
        // from a fixed hex string.
        val selectedColor = context.getColor(R.color.c_00cccf)
        val normalColor = Color.parseColor("#141623")
        // Exactly one row ends up highlighted: values 0, 1 and 2 pick their own rows, and any
        // other value, including the default -1, falls to the else branch and marks row 3.
        when (sIndex) {
            0 -> {
                tv0.setTextColor(selectedColor)
                ivGou0.visibility = View.VISIBLE
                tv1.setTextColor(normalColor)
                ivGou1.visibility = View.INVISIBLE
                tv2.setTextColor(normalColor)
                ivGou2.visibility = View.INVISIBLE
                tv3.setTextColor(normalColor)
                ivGou3.visibility = View.INVISIBLE
            }
            1 -> {
                tv0.setTextColor(normalColor)
                ivGou0.visibility = View.INVISIBLE
                tv1.setTextColor(selectedColor)
                ivGou1.visibility = View.VISIBLE
                tv2.setTextColor(normalColor)
                ivGou2.visibility = View.INVISIBLE
                tv3.setTextColor(normalColor)
                ivGou3.visibility = View.INVISIBLE
            }
            2 -> {
                tv0.setTextColor(normalColor)
                ivGou0.visibility = View.INVISIBLE
                tv1.setTextColor(normalColor)
                ivGou1.visibility = View.INVISIBLE
                tv2.setTextColor(selectedColor)
                ivGou2.visibility = View.VISIBLE
                tv3.setTextColor(normalColor)
                ivGou3.visibility = View.INVISIBLE
            }
            else -> {
                tv0.setTextColor(normalColor)
                ivGou0.visibility = View.INVISIBLE
                tv1.setTextColor(normalColor)
                ivGou1.visibility = View.INVISIBLE
                tv2.setTextColor(normalColor)
                ivGou2.visibility = View.INVISIBLE
                tv3.setTextColor(selectedColor)
                ivGou3.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Caps the popup height at 406dp converted to pixels, so on a density-3 screen the limit is
     * 1218 px.
     */
    override fun getMaxHeight(): Int {
        return SizeUtils.dp2px(406f)
    }
}
