/*
 * Popup dismiss callback that only defers to the base SimpleCallback behaviour.
 */
package com.alvenia.toefl.ui.page

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/** 弹窗关闭回调 */
class XlxWringDismissCallbackAlt : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        super.onDismiss(popupView)
    }
}
