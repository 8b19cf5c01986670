/*
 * Zero-argument callback that finishes its context, which must be an Activity or the cast throws.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context

internal class FinishActivity(private val context: Context) : () -> Unit {

    override fun invoke() {
        (context as Activity).finish()
    }

}
