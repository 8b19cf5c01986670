/*
 * Handles the server's boolean reply. On true it opens AiPingGuActivity with the view model's
 * record id as "rid", then finishes the current screen when the context is an Activity. False and
 * failures do nothing.
 */
package com.alvenia.toefl.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.page.AiPingGuActivity
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel

internal class AiPingGuCallBack(
    private val context: Context,
    private val viewModel: AISpokenViewModel
) : MyHttpCallBack<Boolean>() {
    override fun onSuccess(data: Boolean, msg: String) {
        if (data) {
            val intent = Intent(context, AiPingGuActivity::class.java)
            intent.putExtra("rid", viewModel.ai_spoken_record_id)
            context.startActivity(intent)
            (context as? Activity)?.finish()
        }
    }

    override fun onFail(msg: String) {

    }
}
