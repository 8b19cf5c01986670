package com.alvenia.toefl.bean

import android.app.Activity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * The look of the one-click login page, by type (0: full-screen portrait). The one-click SDK's
 * stand-in (stubs/com/mobile) has no page to dress, so there is nothing to set on it.
 */
open class BaseUIConfig(val activity: Activity, val authHelper: PhoneNumberAuthHelper, val type: Int) {
    open fun configAuthPage() {}

    companion object {
        fun init(type: Int, activity: Activity, authHelper: PhoneNumberAuthHelper) = BaseUIConfig(activity, authHelper, type)
    }
}
