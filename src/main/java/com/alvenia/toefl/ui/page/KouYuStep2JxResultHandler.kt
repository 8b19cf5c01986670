/*
 * After a successful submission, opens KouJxActivity with the response serialized to JSON as an
 * extra. It then finishes the calling screen, but only if that context is an XlxKouYuActivity.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.jx.JxRespBean

internal class KouYuStep2JxResultHandler(private val context: Context) : (JxRespBean) -> Unit {

    override fun invoke(resp: JxRespBean) {
        val intent = Intent(context, KouJxActivity::class.java).apply {
            putExtra("submitRespJson", GsonUtils.toJson(resp))
        }
        context.startActivity(intent)
        (context as? XlxKouYuActivity)?.finish()
    }
}
