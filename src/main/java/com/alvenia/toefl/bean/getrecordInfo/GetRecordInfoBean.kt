/*
 * Holds the scores of one practice record and pulls AI feedback out of the first entry of
 * aiHistoricalRatingVoList. Each extractor takes the first rating of a fixed type (4 or 5) and
 * strips a markdown json code fence from its aiResult. getHuaTiZhanKai then parses the text with
 * Gson as a list of SuggestionBean, while getTiSheng reads two fields with JSONObject. Both return
 * an empty list when the ratings list, the matching rating or its result text is missing.
 */
package com.alvenia.toefl.bean.getrecordInfo

import android.text.TextUtils
import com.alvenia.toefl.bean.jijing.SuggestionBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

data class GetRecordInfoBean(
    val aiHistoricalRatingVoList: ArrayList<AiHistoricalRatingVo> = arrayListOf(),
    val diversityScore: Double,
    val grammarScore: Double,
    val id: Int,
    val isSub: Int,
    val module: String,
    val createTime: String,
    val practiceTopic: String,
    val pronunciationScore: Int,
    val spokenId: String,
    val totalFluency: Double,
    val totalScore: Double,
    val type: Int,
    val userId: Int,
    val fluencyScore: Int,
    val speedSpeechScore: Int,
    val subjectScore: Double,
    val intonationScore: Int
) {
    fun parseSuggestions(jsonString: String): ArrayList<SuggestionBean> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds SuggestionBean items rather than untyped maps.
        val type = object : TypeToken<ArrayList<SuggestionBean>>() {}.type
        return Gson().fromJson(jsonString, type)
    }

    fun getHuaTiZhanKai(): ArrayList<SuggestionBean> {
        val listData = ArrayList<SuggestionBean>()
        if (aiHistoricalRatingVoList.isNotEmpty()) {
            // Only the first record's ratings are searched, and of those only the first one with
            // type 4.
            val ai = aiHistoricalRatingVoList[0].aihistoricalRating.firstOrNull { it.type == 4 }
            if (ai != null) {
                // The AI result is wrapped in a markdown json code fence
                val jsonString = ai.aiResult?.removePrefix("```json\n")?.removeSuffix("\n```")
                if (jsonString.isNullOrEmpty()) return listData
                return parseSuggestions(jsonString)
            }
        }
        return listData
    }

    fun getTiSheng(): ArrayList<SuggestionBean> {
        val listData = ArrayList<SuggestionBean>()
        if (aiHistoricalRatingVoList.isNotEmpty()) {
            val ai = aiHistoricalRatingVoList[0].aihistoricalRating.firstOrNull { it.type == 5 }
            if (ai != null) {
                val jsonString = ai.aiResult?.removePrefix("```json\n")?.removeSuffix("\n```")
                if (TextUtils.isEmpty(jsonString))return listData
                // getString throws JSONException if "evaluate" or "suggestion" is absent, so a
                // partial object yields an exception, not a shorter list.
                val jsonObject = JSONObject(jsonString!!.trim())
                val evaluate = jsonObject.getString("evaluate")
                // The result is always two entries in fixed order, evaluate then suggestion, each
                // under a constant title.
                listData.add(SuggestionBean("整体评价", evaluate))
                val suggestion = jsonObject.getString("suggestion")
                listData.add(SuggestionBean("提升建议", suggestion))

                return listData
            }
        }
        return listData
    }
}
