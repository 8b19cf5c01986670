/*
 * Offers the two modes as tappable rows. A tap stores that mode's icon resource in the mode
 * LiveData, which is the only record of the choice, and closes the sheet.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.R
import com.lxj.xpopup.core.BasePopupView

/** Intensive listening's mode: listening (mode is ic_jingting) or read-aloud (ic_gendu). */
class BottomSheetModeDlg(context: Context) : BasePopupView(context) {
    /**
     * Holds the listening icon until a row is tapped.
     */
    val mode = MutableLiveData(R.mipmap.ic_jingting)

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.white))
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            // The index, not the view id, picks the icon: row 0 sets ic_jingting and row 1 sets
            // ic_gendu.
            listOf(R.id.mode_only_current to "精听模式", R.id.mode_all to "跟读模式").forEachIndexed { i, (optionId, text) ->
                addView(TextView(context).apply {
                    id = optionId
                    this.text = text
                    setPadding(0, pad / 2, 0, pad / 2)
                    setOnClickListener {
                        mode.value = if (i == 0) R.mipmap.ic_jingting else R.mipmap.ic_gendu
                        dismiss()
                    }
                })
            }
        })
    }
}
