/*
 * Holds the analysis data for one question. The constructor carries the fixed content: stem,
 * options, audio, image, original text and analysis. The mutable fields below start as empty
 * strings, -1, false or an empty list and are assigned after construction with the user's answer,
 * correctness and detail values. highlightFragmentsList turns the JSON text in highlightFragments
 * into a list of strings.
 */
package com.alvenia.toefl.bean.xlx.jx

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class JxItem(
    val analysis: String, //解析
    val analysisAudioUrl: String, //解析音频
    val answerTime: Int, //答案时间
    val audioUrl: String, //原音频
    val imageUrl: String, //配图
    val itemId: Int, //题目id
    val originalText: String, //原文
    val options: List<JxOption>, //选项
    val questionStem: String, //题干
    val questionContent: String, //题干内容
) {
    var userAnswer: String=""//用户选择答案
    var correctAnswer: String=""//正确答案
    var isCorrect: Boolean=false//是否正确

    var detail_questionContent: String? = ""
    var detail_dailyLifeId: Int? = -1
    var detail_questionTitle: String? = ""
    var detail_imgUrl: String? = ""
    var detail_isCorrect: String? = ""

    var an_questionType:String?=""
    var item_questionType:String?=""

    var d_questionStem: String? = "" //题干
    var d_analysis: String? = "" //解析
    var d_blankResults: List<BlankResult>? = mutableListOf()
    var sentenceChoiceCorrectAnswer:String?=""//选句答案
    val highlightFragments:String?="" //选句题：高亮段落详情（JSON 字符串数组）
    fun highlightFragmentsList(): List<String> {
        // Returns an empty list when the text is null, blank or throws while parsing; for example,
        // ["a","b"] yields two entries.
        if (!highlightFragments.isNullOrBlank()) {
           return try {
               Gson().fromJson(highlightFragments, object : TypeToken<List<String>>() {}.type)
           }catch (ex:Exception){
               emptyList<String>()
           }
        }
        return emptyList<String>()
    }

    var d_audioUrl: String? = "" //音频
    var d_originalText: String? = "" //转文字
}
