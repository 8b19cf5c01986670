/*
 * Each invocation starts HuiGuViewActivity from the stored context, using an explicit intent with
 * no extras.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.content.Intent

/** 打开 HuiGuViewActivity */
internal class OpenHuiGuAction(val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(
        Intent(context, HuiGuViewActivity::class.java)
    )
}
