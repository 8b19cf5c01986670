package com.alvenia.toefl.utils

import android.content.Context

/**
 * Starts push once the user agreed to the privacy terms. The app bundles no push SDK (none is
 * imported), so there is no push service to register with.
 */
object PushHelper {
    fun init(context: Context) {}
}
