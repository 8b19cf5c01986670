/*
 * A popup callback whose only override forwards dismissal to the base class, so it behaves like a
 * plain SimpleCallback.
 */
package com.alvenia.toefl.ui.page

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

internal class XlxKouYuScreenPopupCallback : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        super.onDismiss(popupView)
    }
}
