/*
 * Parses a graded listening-answer JSON into a response bean and publishes it through submitResp.
 * Every question item from each answer result is stamped with its group's original text, audio URL
 * and question type, the user's answer, the correct answer and a correctness flag, then all items
 * are flattened into totalItems. Blank or unparsable input publishes null instead. Audio durations
 * are read on the IO dispatcher, rounded up to whole seconds and posted as URL-keyed maps; each
 * fetch first posts an empty map so observers drop stale durations.
 */
package com.alvenia.toefl.ui.viewmodel

import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class TingLiJxViewModel : BaseViewModel() {

    val submitResp = MutableLiveData<JxRespBean>()
    /** 题干音频 audioUrl -> 秒（向上取整） */
    val detailAudioDurationMap = MutableLiveData<Map<String, Int>>(mapOf())
    /** audioUrl -> 秒（向上取整） */
    val audioDurationMap = MutableLiveData<Map<String, Int>>(mapOf())


    /**
     * Assigns submitResp.value directly, so LiveData requires this to run on the main thread.
     */
    fun initFromJson(json: String) {

        if (json.isBlank()) {
            submitResp.value = null
            return
        }

        val bean: JxRespBean? = runCatching {
            GsonUtils.fromJson(json, JxRespBean::class.java)
        }.getOrNull()

        if (bean == null) {
            submitResp.value = null
            return
        }

        val all = mutableListOf<JxItem>()
        bean.answerResults.forEach { ar ->
            val correctItemIdToAns = ar.buildCorrectAnswerItems()
            val userItemIdToAns = parseUserAnswerMap(ar.userAnswer)

            ar.detail.items.forEach { it ->
                it.d_originalText = ar.detail.originalText.orEmpty()
                it.an_questionType = ar.questionType.orEmpty()
                it.d_audioUrl = ar.detail.audioUrl.orEmpty()
                // User answers are keyed by the Int itemId, but correct answers are keyed by its
                // string form; a missing entry becomes an empty string.
                it.userAnswer = userItemIdToAns[it.itemId].orEmpty()
                it.correctAnswer = correctItemIdToAns[it.itemId.toString()].orEmpty()
                it.isCorrect = (it.userAnswer == it.correctAnswer)

                it.options.forEach { op ->
                    op.userAnswer = it.userAnswer
                    // An option counts as selected only when its tag equals the whole user answer
                    // string.
                    op.isSelect = (op.optionTag == it.userAnswer)
                }
            }
            all.addAll(ar.detail.items)
        }
        bean.totalItems = all
        submitResp.value = bean
    }

    private fun parseUserAnswerMap(userAnswerJson: String?): Map<Int, String> {
        if (userAnswerJson.isNullOrBlank()) return emptyMap()
        return runCatching {
            val ja = JSONArray(userAnswerJson)
            val map = linkedMapOf<Int, String>()
            for (i in 0 until ja.length()) {
                val o = ja.optJSONObject(i) ?: continue
                val qid = o.optInt("questionId", -1)
                val ans = o.optString("answer", "")
                // Entries with a missing or non-positive questionId or an empty answer are
                // dropped, and a repeated questionId overwrites the earlier one; malformed JSON
                // yields an empty map.
                if (qid > 0 && ans.isNotEmpty()) map[qid] = ans
            }
            map
        }.getOrElse { emptyMap() }
    }


    /**
     * 获取单个题干音频的时长（秒），结果以 url 为 key 发布到 detailAudioDurationMap。
     */
    fun fetchDetailAudioDurationsByUrls(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val map = mutableMapOf<String, Int>()
            detailAudioDurationMap.postValue(emptyMap())
            map[url] = getAudioDurationSec(url)
            detailAudioDurationMap.postValue(map.toMap())
        }
    }

    /**
     * 依次获取多个音频的时长（秒），每得到一个就发布一次当前结果
     */
    fun fetchAudioDurationsByUrls(urls: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val map = mutableMapOf<String, Int>()
            // Blank URLs are skipped and duplicates are fetched once, in first-seen order.
            val ordered = urls.filter { it.isNotBlank() }.distinct()
            audioDurationMap.postValue(emptyMap())
            ordered.forEach { url ->
                map[url] = getAudioDurationSec(url)
                // A fresh copy is posted after each URL so durations appear progressively, though
                // postValue may merge rapid posts and deliver only the latest.
                audioDurationMap.postValue(map.toMap())
            }
        }
    }


    private fun getAudioDurationSec(url: String): Int {
        if (url.isBlank()) return 0

        val mmr = MediaMetadataRetriever()
        return try {
            // setDataSource 支持在线URL
            mmr.setDataSource(url, HashMap<String, String>())
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Missing or non-numeric metadata counts as 0 ms; rounding up turns 1001 ms into
            // (1001+999)/1000 = 2 s, 1000 ms into 1 s and 0 ms into 0.
            val durationMs = durationStr?.toLongOrNull() ?: 0L
            ((durationMs + 999) / 1000).toInt()
        } catch (e: Exception) {
            // Any failure reading the source yields 0 seconds rather than propagating.
            0
        } finally {
            // Release errors are swallowed so they cannot replace the returned duration.
            runCatching { mmr.release() }
        }
    }


}
