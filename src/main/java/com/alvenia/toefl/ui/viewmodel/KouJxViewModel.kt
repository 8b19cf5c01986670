/*
 * Parses a submitted speaking-practice result from JSON into a JxRespBean and publishes it through
 * submitResp. Before publishing, it fills each detail item with its answer, taken from the JSON
 * array string in that result's userAnswer. Separately, it measures the length of a list of audio
 * URLs on a background thread. It publishes a url-to-seconds map that grows as each URL is
 * measured.
 */
package com.alvenia.toefl.ui.viewmodel

import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.HashMap

class KouJxViewModel : BaseViewModel() {

    val submitResp = MutableLiveData<JxRespBean?>()

    /** 音频时长缓存（秒） */
    val audioDurationMap = MutableLiveData<Map<String, Int>>(emptyMap())

    /**
     * Blank or unparseable JSON sets submitResp to null instead of keeping the last result.
     * setValue is used, so call this on the main thread.
     */
    fun initFromJson(json: String) {
        if (json.isBlank()) {
            submitResp.value = null
            return
        }

        val resp = runCatching {
            GsonUtils.fromJson(json, JxRespBean::class.java)
        }.getOrNull()

        if (resp == null) {
            submitResp.value = null
            return
        }

        // userAnswer 是字符串：把它解析成 questionId->answer，并回填到 detail 的 userAnswer
        resp.answerResults.forEach { ar ->
            val map = parseUserAnswerMap(ar.userAnswer)
            // Items with no matching questionId get an empty string, so any earlier answer on the
            // item is overwritten.
            ar.detail.items.forEach { item ->
                item.userAnswer = map[item.itemId].orEmpty()
            }
        }

        submitResp.value = resp
    }

    /**
     * Expects an array such as [{"questionId":3,"answer":"B"}]. Non-object entries are skipped, as
     * are entries whose questionId is not positive or whose answer is empty. A later duplicate
     * questionId replaces the earlier one, and malformed JSON gives an empty map.
     */
    private fun parseUserAnswerMap(userAnswerJson: String?): Map<Int, String> {
        if (userAnswerJson.isNullOrBlank()) return emptyMap()
        return runCatching {
            val arr = JSONArray(userAnswerJson)
            val map = linkedMapOf<Int, String>()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val qId = o.optInt("questionId", -1)
                val ans = o.optString("answer", "")
                if (qId > 0 && ans.isNotEmpty()) {
                    map[qId] = ans
                }
            }
            map
        }.getOrDefault(emptyMap())
    }

    /** 根据音频地址计算时长 */
    fun fetchAudioDurationsByUrls(urls: List<String>) {
        // URLs are measured one after another on the IO dispatcher. Blank and repeated URLs are
        // dropped first, so each one is measured once.
        viewModelScope.launch(Dispatchers.IO) {
            val validUrls = urls.filter { it.isNotBlank() }.distinct()
            // 清空旧缓存
            audioDurationMap.postValue(emptyMap())

            val map = linkedMapOf<String, Int>()
            validUrls.forEach { url ->
                val sec = getAudioDurationSec(url)
                // A copy is posted after each URL so observers see durations as they arrive.
                // postValue may merge quick posts, but the last one holds every URL.
                map[url] = sec
                // 逐条回传
                audioDurationMap.postValue(map.toMap())
            }
        }
    }

    private fun getAudioDurationSec(url: String?): Int {
        if (url.isNullOrBlank()) return 0
        val mmr = MediaMetadataRetriever()
        return try {
            mmr.setDataSource(url, HashMap())
            val dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Milliseconds are rounded up to whole seconds: 1 gives 1, 1000 gives 1, 1001 gives 2.
            // Missing or non-numeric metadata gives 0.
            val ms = dur?.toLongOrNull() ?: 0L
            ((ms + 999) / 1000L).toInt()
        } catch (_: Exception) {
            // Any failure to open or read the source gives 0, the same as an unknown length.
            0
        } finally {
            // Releasing in finally frees the retriever on both paths, and errors from release are
            // ignored.
            runCatching { mmr.release() }
        }
    }
}
