/*
 * Inflates the video menu layout and maps three of its rows to fixed indexes, which the listener
 * receives along with the tapped view.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.view.View
import com.alvenia.toefl.R
import com.lxj.xpopup.core.BottomPopupView

/** The video's "more" sheet: index 4 hides the video, 5 reports it, 6 marks it "not interested". */
class VideoBottomDlg(context: Context) : BottomPopupView(context) {
    interface BottomItemClick {
        fun onBottomItemClick(v: View, index: Int)
    }

    private var mBottomItemClick: BottomItemClick? = null

    fun setMBottomItemClick(click: BottomItemClick?) {
        mBottomItemClick = click
    }

    override fun getImplLayoutId() = R.layout.dlg_videobottom

    override fun onCreate() {
        // The indexes start at 4 and do not follow row order, so listeners have to switch on 4, 5
        // and 6.
        findViewById<View>(R.id.llShield).setOnClickListener { mBottomItemClick?.onBottomItemClick(it, 4) }
        findViewById<View>(R.id.llReport).setOnClickListener { mBottomItemClick?.onBottomItemClick(it, 5) }
        findViewById<View>(R.id.llunlike).setOnClickListener { mBottomItemClick?.onBottomItemClick(it, 6) }
    }
}
