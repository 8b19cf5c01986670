/*
 * Shows a speaking-practice screen for a record passed in the intent. It reads the record and a
 * JSON question list from the extras, parses the list on the IO dispatcher, then on the main
 * thread builds a view model with the record id and questions, starts its engine and renders the
 * screen. Playback stops when the activity stops, and the app-wide played-audio map is cleared on
 * destroy.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.SpokenQuestionInfoBean
import com.alvenia.toefl.network.resp.CreateAiSpokenRecordResp
import com.alvenia.toefl.ui.view.AISpokenScreen
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.AppPlayer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AISpokenActivity : BaseComposeActivity() {

    lateinit var mCreateAiSpokenRecordResp: CreateAiSpokenRecordResp
    var jsonStr: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present, since the !! throws and the activity crashes in onCreate
        // without it.
        mCreateAiSpokenRecordResp = intent.getParcelableExtra("mCreateAiSpokenRecordResp")!!
        jsonStr = intent.getStringExtra("jsonStr")
        // With a null or empty JSON string no content is ever set, so the activity stays blank.
        if (!TextUtils.isEmpty(jsonStr)) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Parse the question list off the main thread, then show the screen
                withContext(Dispatchers.IO) {
                    val questions: ArrayList<SpokenQuestionInfoBean> = Gson().fromJson<ArrayList<SpokenQuestionInfoBean>>(
                        jsonStr,
                        object : TypeToken<ArrayList<SpokenQuestionInfoBean>>() {}.type,
                    )
                    withContext(Dispatchers.Main) {
                        setContent {
                            val viewModel: AISpokenViewModel = AISpokenViewModel()
                            viewModel.ai_spoken_record_id = mCreateAiSpokenRecordResp.id
                            viewModel.questions = questions

                            viewModel.initAiEngine(applicationContext)
                            // This throws if the parsed list is empty, and the title falls back to
                            // an empty string when the first question has no name.
                            viewModel.title = questions[0].name ?: ""
                            AISpokenScreen(viewModel)
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        AppPlayer.instance().stop()
    }

    override fun onDestroy() {
        // Clearing the shared map here means played-audio entries do not outlive this screen.
        App.getInstance().playedAudioMap.clear()
        super.onDestroy()
    }
}
