/*
 * A popup dismiss callback that only forwards onDismiss to SimpleCallback and adds nothing.
 */
package com.alvenia.toefl.ui.page

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

internal class ExitDismissCallback() : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        super.onDismiss(popupView)
    }
}
