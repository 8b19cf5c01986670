/*
 * Rotates the order fragment's down-arrow icon over 300 ms to track a popup: to 180 degrees as the
 * popup opens, and back to 0 as it closes.
 */
package com.alvenia.toefl.ui.fragments

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

internal class ArrowAnimCallback(private val fragment: OrderFragment) : SimpleCallback() {
    override fun beforeDismiss(popupView: BasePopupView) {
        fragment.viewBinding.ivArrowDown.animate().setDuration(300).rotation(0f).start()
        super.beforeDismiss(popupView)
    }

    override fun beforeShow(popupView: BasePopupView) {
        fragment.viewBinding.ivArrowDown.animate().setDuration(300).rotation(180f).start()
        super.beforeShow(popupView)
    }
}
