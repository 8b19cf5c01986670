/*
 * Lists the given beans as rows in a scrolling column built in onCreate. Each row's click passes
 * its view and bean to whichever listener is set at the moment of the click.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.CityPhoneBean
import com.alvenia.toefl.utils.getDp
import com.lxj.xpopup.core.BottomPopupView

/** The country (calling code) picker of the login screen: one row a code; a tap hands it on. */
class CityPhoneCodeDlg(context: Context, private val list: List<CityPhoneBean>) : BottomPopupView(context) {
    /**
     * Rows read this on every click, so it may be set before or after showing; while it is null,
     * taps are ignored.
     */
    var mBottomItemClick: BottomItemClick? = null

    interface BottomItemClick {
        fun onBottomItemClick(v: View, bean: CityPhoneBean)
    }

    override fun onCreate() {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.white))
        }
        // An empty list gives an empty sheet.
        list.forEach { bean ->
            column.addView(TextView(context).apply {
                // The name, two spaces, then the code after a plus sign; a code of 86 ends in +86.
                text = "${bean.internationalName}  +${bean.internationalCode}"
                textSize = 16f
                setTextColor(context.getColor(R.color.text_black))
                setPadding(getDp(16), getDp(14), getDp(16), getDp(14))
                setOnClickListener { mBottomItemClick?.onBottomItemClick(it, bean) }
            }, -1, -2)
        }
        addView(ScrollView(context).apply { addView(column, -1, -2) }, -1, -2)
    }
}
