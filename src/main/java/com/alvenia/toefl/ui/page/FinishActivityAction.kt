/*
 * Finishes the host screen; the context passed in must be an Activity, because it is cast before
 * finish is called.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context

/** 关闭当前 activity */
private class FinishActivityAction(val context: Context) : () -> Unit {
    override fun invoke() = (context as Activity).finish()
}
