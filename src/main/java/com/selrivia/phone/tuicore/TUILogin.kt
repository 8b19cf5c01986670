package com.selrivia.phone.tuicore

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

/** Signs the viewer out of the live room's IM. */
object TUILogin {
    @JvmStatic
    fun logout(callback: V2TIMCallback) {
        V2TIMManager.getInstance().logout(callback)
    }
}
