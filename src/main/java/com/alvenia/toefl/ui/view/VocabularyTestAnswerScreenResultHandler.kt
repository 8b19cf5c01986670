/*
 * Handles a finished vocabulary test. It turns the response's featureStats into JSON with Gson,
 * sends it as the "extra_features" extra to VocabularyTestRecordDetailActivity, starts that
 * activity, then closes the current screen.
 */
package com.alvenia.toefl.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alvenia.toefl.network.resp.VocabTestResp
import com.alvenia.toefl.ui.page.VocabularyTestRecordDetailActivity
import com.google.gson.Gson

class VocabularyTestAnswerScreenResultHandler(private val context: Context) : (VocabTestResp) -> Unit {
    override fun invoke(resp: VocabTestResp) {
        val gson = Gson()
        val jsonString = gson.toJson(resp.featureStats)
        val intent = Intent(context, VocabularyTestRecordDetailActivity::class.java)
        intent.putExtra("extra_features", jsonString)
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }
}
