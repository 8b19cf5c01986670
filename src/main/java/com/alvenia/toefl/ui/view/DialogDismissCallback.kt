/*
 * XPopup SimpleCallback whose dismiss hook only forwards to the base implementation, adding
 * nothing.
 */
package com.alvenia.toefl.ui.view

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class DialogDismissCallback : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        super.onDismiss(popupView)
    }
}
