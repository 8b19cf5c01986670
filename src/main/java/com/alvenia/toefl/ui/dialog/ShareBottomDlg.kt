package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.view.View
import com.alvenia.toefl.R
import com.lxj.xpopup.core.BottomPopupView

/** Share sheet: position 0 is a WeChat chat, 1 the WeChat timeline; the caller shares and dismisses. */
class ShareBottomDlg(context: Context) : BottomPopupView(context) {
    interface BottomItemClick {
        fun onBottomItemClick(v: View, p: Int)
    }

    var mBottomItemClick: BottomItemClick? = null

    @JvmName("setBottomItemClick")
    fun setMBottomItemClick(click: BottomItemClick?) {
        mBottomItemClick = click
    }

    override fun getImplLayoutId() = R.layout.dlg_sharebottom

    override fun onCreate() {
        findViewById<View>(R.id.llsharewechat).setOnClickListener { mBottomItemClick?.onBottomItemClick(it, 0) }
        findViewById<View>(R.id.llsharefriend).setOnClickListener { mBottomItemClick?.onBottomItemClick(it, 1) }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
