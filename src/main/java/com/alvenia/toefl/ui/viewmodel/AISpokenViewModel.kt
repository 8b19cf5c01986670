package com.alvenia.toefl.ui.viewmodel

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.AIQuestionListUI
import com.alvenia.toefl.bean.AISpokensubmitRecordReq
import com.alvenia.toefl.bean.AddChivoxSpokenScoreBean
import com.alvenia.toefl.bean.CiHuiDuanYuBean
import com.alvenia.toefl.bean.PolishingTranslateeq
import com.alvenia.toefl.bean.SpokenQuestionInfoBean
import com.alvenia.toefl.bean.getrecordInfo.GetRecordInfoBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.utils.RecorderUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The AI speaking coach: asks the record's questions one by one, records each answer, has the
 * server score it (addChivoxSpokenScore, then getRecordInfo for that question: the recognised
 * text and the pronunciation scores), and at the end submits the averaged scores for the report.
 * The report screens use getRecordInfo(id) for the whole record.
 */
class AISpokenViewModel : BaseViewModel() {
    var ai_spoken_record_id = ""
    var questions: ArrayList<SpokenQuestionInfoBean> = arrayListOf()
    var title = ""
    /** Seconds the user may speak for one answer. */
    val time = 60
    /** True while no answer is being recorded or scored. */
    var canSpeed = true

    private val _items = MutableStateFlow<List<AIQuestionListUI>>(emptyList())
    val items: StateFlow<List<AIQuestionListUI>> = _items
    /** The recognised text of the last answer. */
    val answerText = MutableLiveData<String>()
    val showPingGuBaoGaoBtn = MutableLiveData(false)
    val showPingGuWenben = MutableLiveData(false)
    val mIdeasResp = MutableLiveData<ArrayList<CiHuiDuanYuBean>>()
    /** Question text to the server's scoring of its answer. */
    val hashMap = HashMap<String, GetRecordInfoBean>()
    val mGetRecordInfoBean = MutableLiveData<GetRecordInfoBean>()
    val mPolishing = MutableLiveData<String>()

    private var recorder: RecorderUtil? = null
    private var recordStart = 0L

    fun initAiEngine(context: Context) {
        recorder = RecorderUtil()
    }

    /** Shows the next question, or, when all are answered, the report button and the closing guide. */
    fun getQuestion() {
        val index = _items.value.size
        if (index < questions.size) {
            val q = questions[index]
            _items.value = _items.value + AIQuestionListUI(q.question, q.questionAudio, q.questionTranslate)
        } else {
            showPingGuWenben.value = true
            showPingGuBaoGaoBtn.value = true
        }
    }

    /** Starts recording the answer to the newest question. */
    fun connect() {
        recordStart = SystemClock.elapsedRealtime()
        recorder?.startRecording("ai_${ai_spoken_record_id}_${_items.value.size}")
    }

    /** Ends the answer: the server scores it, then the next question follows. */
    fun disconnect() {
        val item = _items.value.lastOrNull() ?: return
        val question = questions[_items.value.lastIndex]
        recorder?.stopRecording()
        val seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000
        val audio = recorder?.filePath ?: ""
        item.userAnswerAudio.value = audio
        val analysis = Gson().toJson(mapOf("duration" to seconds, "audio" to audio))
        viewModelScope.launch {
            try {
                val (score, info) = withContext(Dispatchers.IO) {
                    val score = mService.addChivoxSpokenScore(AddChivoxSpokenScoreBean(analysis, question.id, ai_spoken_record_id))
                    score to mService.getRecordInfo(ai_spoken_record_id, question.id.toString())
                }
                if (score.code != 200 || info.code != 200) {
                    errorData.value = ErrorResultBean(if (score.code != 200) score.code else info.code, score.msg ?: info.msg ?: "")
                    return@launch
                }
                hashMap[item.question] = info.data
                val text = info.data.aiHistoricalRatingVoList.firstOrNull()?.userAudioTextAll ?: ""
                item.userAnswer.value = text
                answerText.value = text
                item.cepinScore.value = score.data.toString()
                item.showPingFen.value = true
                // The next question comes once the answer has been shown.
                delay(1000)
                getQuestion()
            } catch (e: Throwable) {
                errorData.value = ErrorResultBean(-1, e.toString())
            } finally {
                canSpeed = true
            }
        }
    }

    fun getIdeas(id: Int, type: Int) {
        launch({ mService.sentenceListById(type.toString(), id) }, mIdeasResp, false)
    }

    /** The AI's polished version of an answer. */
    fun polishing(text: String) {
        launch({ mService.polishingTranslate(PolishingTranslateeq(ai_spoken_record_id, text)) }, mPolishing)
    }

    /** Submits the averages of the answers' scores; the callback gets whether the report is ready. */
    fun submitAiRecord(callBack: MyHttpCallBack<Boolean>) {
        val scores = hashMap.values
        fun avg(f: (GetRecordInfoBean) -> Number) = if (scores.isEmpty()) 0.0 else scores.sumOf { f(it).toDouble() } / scores.size
        val req = AISpokensubmitRecordReq(
            ai_spoken_record_id, avg { it.totalFluency }, avg { it.fluencyScore },
            avg { it.pronunciationScore }, avg { it.intonationScore }, avg { it.speedSpeechScore }
        )
        launchByCallBack({ mService.submitAiRecord(req) }, true, callBack)
    }

    fun getRecordInfo(id: String) {
        launch({ mService.getRecordInfo(id) }, mGetRecordInfoBean)
    }
}
