/*
 * Stores the clicked dialog index as displayMode exactly as given, then dismisses the ZiCeDlg that
 * was passed in.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.ui.dialog.ZiCeDlg

class ZiCeItemClick(private val dlg:ZiCeDlg,private val stateDelegate: MutableState<WordListState>):ZiCeDlg.DlgItemClick{
    override fun OnItemClick(index: Int) {
        stateDelegate.value = stateDelegate.value.copy(
            displayMode = index
        )

        dlg.dismiss()
    }

}
