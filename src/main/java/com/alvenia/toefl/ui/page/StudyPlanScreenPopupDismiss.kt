/*
 * SimpleCallback for an XPopup whose dismiss handler adds nothing beyond the base class behaviour.
 */
package com.alvenia.toefl.ui.page

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class StudyPlanScreenPopupDismiss : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        super.onDismiss(popupView)
    }
}
