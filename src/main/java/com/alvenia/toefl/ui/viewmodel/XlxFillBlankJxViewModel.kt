/*
 * Turns an answer-analysis JSON string into a JxRespBean and publishes it through submitResp, or
 * publishes null when the string is blank or fails to parse. The reading variant also walks every
 * answer result. It fills that result's JxItems with fields from the result and its detail, and
 * marks each option as selected and correct. It then collects all items into totalItems before
 * publishing. A result without items gets one JxItem built from its detail.
 */
package com.alvenia.toefl.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import org.json.JSONArray

class XlxFillBlankJxViewModel: BaseViewModel() {
    /**
     * Set through value, so callers must be on the main thread; null means the last input was
     * blank or unreadable.
     */
    val submitResp = MutableLiveData<JxRespBean?>()

    /**
     * 初始化答案解析数据
     */
    fun initFromJson(json: String) {
        if (json.isBlank()) {
            submitResp.value = null
            return
        }
        // runCatching turns a Gson parse exception into null, so malformed JSON is handled the
        // same as a null result.
        val bean = runCatching { GsonUtils.fromJson(json, JxRespBean::class.java) }.getOrNull()
        if (bean == null) {
            submitResp.value = null
            return
        }
        submitResp.value = bean
    }
    /**
     * 初始化阅读理解答案解析数据，将每道题的解析信息填充到展示用的 JxItem 中并汇总到 totalItems
     */
    fun initReadingParseJson(json: String) {
        if (json.isBlank()) {
            submitResp.value = null
            return
        }
        // Same blank and parse handling as initFromJson.
        val bean = runCatching { GsonUtils.fromJson(json, JxRespBean::class.java) }.getOrNull()
        if (bean == null) {
            submitResp.value = null
            return
        }

        // Any exception escaping the loop below skips the totalItems assignment, but the bean is
        // still published at the end.
        try {
            val tempItems = mutableListOf<JxItem>()
            bean.answerResults.forEach { result ->
                val items = result.detail.items
                // Results with items get those items filled in place; the else branch builds a
                // single item instead.
                if (!items.isNullOrEmpty()) {
                    items.forEachIndexed { index, item ->
                        item.d_analysis = result.detail.analysis?: ""
                        item.detail_imgUrl = result.detail.imageUrl?: ""
                        // Missing strings become empty and a missing dailyLifeId becomes -1; the
                        // title falls back to detail.title.
                        item.detail_questionTitle = result.detail.questionTitle?: result.detail.title
                        item.detail_questionContent = result.detail.questionContent?: ""
                        item.detail_dailyLifeId = result.detail.dailyLifeId?: -1
                        item.an_questionType = result.questionType?: ""
                        item.item_questionType = result.detail.questionType?: ""
                        item.d_questionStem = result.detail.questionStem?: ""
                        item.d_blankResults = result.blankResults?: mutableListOf()
                        // Only sentence_choice results get the prebuilt answer items.
                        if (result.questionType == "sentence_choice") {
                            item.sentenceChoiceCorrectAnswer = result.buildSentenceChoiceAnswerItems()
                        }

                        val subQuestionResults = result.subQuestionResults
                        if (!subQuestionResults.isNullOrEmpty()) {
                            // Items and sub-results are paired by position, so the item at index 1
                            // reads the second sub-result.
                            val subResult = subQuestionResults[index]
                            item.detail_isCorrect = subResult.isCorrect
                            val selectedOptions = subResult.answer
                            val correctOptions = subResult.correctAnswer
                            item.options.forEach { option ->
                                option.userAnswer = selectedOptions.joinToString(",")
                                option.isSelect = selectedOptions.contains(option.optionTag)
                                option.isCorrect = if (correctOptions.contains(option.optionTag)) "1" else "0"
                            }
                        } else {
                            item.detail_isCorrect = result.isCorrect
                            if (result.questionType == "blank_choice") {//选词填空类型
                                // Only the first blank result is used; with userAnswer "B", only
                                // the option tagged B is selected.
                                val firstBlankResult = result.blankResults?.firstOrNull()
                                item.options.forEach { option ->
                                    option.isSelect = firstBlankResult?.userAnswer?.contains(option.optionTag) == true
                                    // When correctAnswer is not a String, the option's existing
                                    // isCorrect value is kept.
                                    if (result.correctAnswer is String) {
                                        option.isCorrect =
                                            if ((result.correctAnswer as String).contains(option.optionTag)) "1" else "0"
                                    }
                                }
                            } else {
                                // The tag list only gates the update: options are touched only
                                // when correctAnswer is a non-empty list of strings, and every
                                // option then gets the result-wide isCorrect.
                                val correctAnswerTags = (result.correctAnswer as? List<*>)
                                    ?.filterIsInstance<String>()
                                    ?: emptyList()
                                if (correctAnswerTags.isNotEmpty()) {
                                    item.options.forEach { option ->
                                        option.userAnswer = result.userAnswer ?: ""
                                        // Selection is a substring test, so userAnswer "AC"
                                        // selects both A and C.
                                        option.isSelect = (result.userAnswer ?: "").contains(option.optionTag)
                                        option.isCorrect = result.isCorrect
                                    }
                                }
                            }
                        }
                    }
                    // The same mutated objects stay in result.detail.items and are also added to
                    // the flat list.
                    tempItems.addAll(items)
                }

                else {
                    // A failure here is caught per result, so only this result is missing from
                    // totalItems.
                    try {
                        val mutableListOf = mutableListOf<JxItem>()
                        val d_analysis: String = result.detail.analysis?: ""
                        val d_correct = ""
                        val d_difficulty = 0
                        val d_questionTitle = ""
                        val d_subType = ""
                        val d_questionId = result.questionId
                        val options = result.detail.options?: mutableListOf()
                        val detail_questionContent= result.detail.questionContent
                        val detail_questionStem= result.detail.questionStem?: ""
                        // Built with empty correct, title and subType values and difficulty 0; the
                        // detail's options list becomes the item's options.
                        val xx = JxItem(
                            d_analysis,
                            d_correct,
                            d_difficulty,
                            d_questionTitle,
                            d_subType,
                            d_questionId,
                            "",
                            options,
                            detail_questionStem,
                            detail_questionContent,
                        )
                        xx.detail_imgUrl = result.detail.imageUrl?: ""
                        xx.detail_questionTitle = result.detail.title?: ""
                        xx.detail_questionContent = result.detail.questionContent?: ""
                        xx.detail_dailyLifeId = -1
                        xx.an_questionType = result.questionType
                        xx.item_questionType = result.detail.questionType?: "1"
                        xx.detail_isCorrect = result.isCorrect
                        xx.d_questionStem = result.detail.questionStem
                        xx.d_blankResults = result.blankResults?: mutableListOf()
                        // Replaces the detail analysis given to the constructor with the
                        // result-level analysis, or an empty string.
                        xx.d_analysis = result.analysis?: ""
                        if (result.questionType == "sentence_choice") {
                            xx.sentenceChoiceCorrectAnswer = result.buildSentenceChoiceAnswerItems()
                        }
                        val userAnswerText = result.userAnswer?: ""
                        // Every option gets the whole answer text; with userAnswer "B", tag "2"
                        // becomes "B" and is selected.
                        xx.options.forEach { option ->
                            option.userAnswer = userAnswerText
                            // 数字选项标签(1-4)转换为字母(A-D)后再与用户答案比对
                            option.isSelect = userAnswerText.contains(option.optionTag.replace("1", "A").replace("2", "B").replace("3", "C").replace("4", "D"))
                        }
                        mutableListOf.add(xx)

                        // Stored back on the result so the bean's own detail also carries the
                        // built item.
                        result.detail.items = mutableListOf
                        tempItems.addAll(mutableListOf)
                    }
                    catch (e : Exception){
                        e.printStackTrace()
                        Log.e("initReadingParseJson", "解析报错了: ${e.message}")
                    }
                }
            }
            // Replaces totalItems with all items in result order.
            bean.totalItems = tempItems
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("initReadingParseJson", "e: ${e.message}")
        }
        // Logs the whole bean as JSON at error level on every successful parse.
        Log.e("XlxFillBlankJxViewModel", "resp: ${GsonUtils.toJson(bean)}")
        submitResp.value = bean
    }

    private fun parseUserAnswerMap(userAnswerJson: String?): Map<Int, String> {
        if (userAnswerJson.isNullOrBlank()) return emptyMap()
        return runCatching {
            val jsonArray = JSONArray(userAnswerJson)
            buildMap {
                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.optJSONObject(i) ?: continue
                    val questionId = item.optInt("questionId", -1)
                    val answer = item.optString("answer", "")
                    if (questionId > 0 && answer.isNotEmpty()) {
                        put(questionId, answer)
                    }
                }
            }
        }.getOrDefault(emptyMap())
    }

}
