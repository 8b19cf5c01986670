/*
 * Turns server HTML and raw numbers into display text for question screens. Tag stripping and
 * material rewriting are regex passes over the string. The time-range parser relies on two shared
 * formatters set to UTC+8. The remaining helpers format learner counts, durations and percentages,
 * and map a 0–4 score onto a 0–30 scale.
 */
package com.alvenia.toefl.utils

import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.FileUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.bean.QuestionBean
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

object MyStringUtil {

    private const val SEC = 1000
    private const val MIN = 1000 * 60
    private const val HOUR = 1000 * 60 * 60

    /**
     * The first formatter reads minutes, seconds and milliseconds, the second only minutes and
     * seconds.
     */
    private val mSimpleDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("mm:ss.SSS").apply { timeZone = TimeZone.getTimeZone("GMT+08:00") } }
    private val mSimpleDateFormat_: SimpleDateFormat by lazy { SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+08:00") } }

    fun delHTMLTag(htmlStr: String): String {
        //定义script的正则表达式
        val regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"
        //定义style的正则表达式
        val regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"
        //定义HTML标签的正则表达式
        val regEx_html = "<[^>]+>"
        // Script and style blocks are removed with their contents first; the generic tag pattern
        // afterwards would strip only their tags and leave the code text behind.
        val p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE)
        val m_script = p_script.matcher(htmlStr)
        var result = m_script.replaceAll("") //过滤script标签
        val p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE)
        val m_style = p_style.matcher(result)
        result = m_style.replaceAll("") //过滤style标签
        val p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE)
        val m_html = p_html.matcher(result)
        return m_html.replaceAll("").trim { it <= ' ' }
    }

    fun getMaterial(pString: String, htmlWrapStr: String): String {
        var pString = pString
        if (!TextUtils.isEmpty(pString)) {
            // Matches a highlighted span whose content contains no '>', meaning plain text with no
            // nested tags.
            val pattern = Pattern.compile("<span[^>]*background-color[^>]*>[^>]*</span>")

            // 创建 matcher 对象
            val m = pattern.matcher(pString)

            // m keeps scanning the original text while pString changes. replace swaps every
            // identical copy at the first hit, so later hits of the same span change nothing.
            while (m.find()) {
                val span = m.group()
                pString = pString.replace(
                    span,
                    span.replace("<span[^>]*background-color[^>]*>".toRegex(), "<h8 style='color:rgb(0,204,207)'>")
                        .replace("</span>", "</h8>")
                )
                Logger.e("替换", "-----------------")
            }

            // The inserted h8 uses single quotes, so this double-quote pattern strips the other
            // inline styles but keeps the highlight colour.
            val pattern_ = Pattern.compile(" style=\"(.*?)\"")
            val matcher = pattern_.matcher(pString)
            if (matcher.find()) {
                pString = matcher.replaceAll("")
            }

            val body = pString.replace("<em>", "")
                .replace("</em>", "")
                .replace("<p><br></p>", "")
                .replace("<p></p>", "")
                .replace("&nbsp;", " ")
            // The cleaned body fills the #{mySelf} placeholder in the caller's template; empty
            // input returns "" without using the template.
            return htmlWrapStr.replace("#{mySelf}", body)
        }
        return ""
    }

    /**
     * Expects "start-end" with both halves in mm:ss.SSS or both in mm:ss, chosen by whether the
     * start contains a dot; null or empty input returns null.
     */
    fun getTimeArr(tmpTime: String?): LongArray? {
        var lon: LongArray? = null
        if (!TextUtils.isEmpty(tmpTime)) {
            lon = LongArray(2)
            val list = tmpTime!!.split("-")
            if (list[0].contains(".")) {
                // parse reads the time in the formatters' zone, set to UTC+8, so adding 8
                // hours turns "01:02" into 62000 ms.
                lon[0] = mSimpleDateFormat.parse(list[0]).time + 8 * 3600 * 1000 //加8小时,才能是正常时间,未知原因
                lon[1] = mSimpleDateFormat.parse(list[1]).time + 8 * 3600 * 1000 //加8小时,才能是正常时间,未知原因
            } else {
                lon[0] = mSimpleDateFormat_.parse(list[0]).time + 8 * 3600 * 1000 //加8小时,才能是正常时间,未知原因
                lon[1] = mSimpleDateFormat_.parse(list[1]).time + 8 * 3600 * 1000 //加8小时,才能是正常时间,未知原因
            }

        }
        return lon
    }


    fun getQuestionAudioPath(taskBean: ChildrenBean, questionBean: QuestionBean): String {
        val url = questionBean.questionAudio
        var destFilePath =
            taskBean.saveParentPath + "questions/" + questionBean.questionId + ".mp3"
        // Prefers the downloaded file at saveParentPath + "questions/<questionId>.mp3", and
        // otherwise falls back to the remote URL, or "" when that is null.
        if (!FileUtils.isFileExists(destFilePath)) {
            destFilePath = url.orEmpty()
        }
        return destFilePath

    }


    fun getInserQuestionOptions(questionSequence: String?, questionId: Int): ArrayList<OptionsChildren> {
        val result = java.util.ArrayList<OptionsChildren>()
        if (!TextUtils.isEmpty(questionSequence)) {
            //[A] [B] [C] [D]
            val pattern: Pattern = Pattern.compile("\\[[a-zA-Z]\\]")
            val m: Matcher = pattern.matcher(questionSequence)

            // Each bracketed letter becomes one option in text order, upper-cased and without
            // brackets: "[a] x [B]" gives A, then B. Repeated letters are kept.
            while (m.find()) {
                val uppercase = m.group()
                var tmp: String = uppercase.uppercase()
                tmp = tmp.replace("[", "")
                tmp = tmp.replace("]", "")
                result.add(
                    OptionsChildren(
                        tmp, "0", 0,
                        tmp, questionId, false, 0
                    )
                )
            }

        }
        return result
    }

    /**
     * 获取已有 int 人数
     */
    fun getLearningNumStr(pdouble: Double): Spanned {
        // The formatted count is wrapped in a teal font tag and parsed into a Spanned in legacy
        // HTML mode.
        return HtmlCompat.fromHtml("已有 <font color='#00CCCF'>${MyNumberUtils.amountConversion(pdouble)}</font> 人学习", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun getJJLearningNumStr(pdouble: Double): Spanned {
        return HtmlCompat.fromHtml(
            "<font color='#00CCCF'>${MyNumberUtils.amountConversion(pdouble)}</font> 人练习",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * 显示 暂无及对应类型
     * */

    fun examShowMsg(pStr: String?): String {
        return if (TextUtils.isEmpty(pStr)) "暂无" else pStr!!
    }

    /**
     * 解析时间戳
     *
     * @param time
     * @return
     */
    fun parseDuration(time: Long): String? {
        var hour = 0L
        var min: Long
        var sec = 0L
        var timeStr: String? = null


        // Computes whole hours, then the remaining minutes and seconds, and drops the
        // milliseconds. 3,725,000 ms gives "01:02:05", and 65,000 ms gives "01:05" because a zero
        // hour is left out.
        hour = time / HOUR
        min = time % HOUR / MIN
        sec = time % MIN / SEC
        timeStr = if (hour == 0L) String.format("%02d:%02d", min, sec)
        else String.format("%02d:%02d:%02d", hour, min, sec)

        return timeStr
    }


    fun getAccuracyRateStr(accuracyRate: String?): String {
        if (!TextUtils.isEmpty(accuracyRate)) {
            //小于1按比例换算,1到10之间除以10后换算,大于10直接取整
            val parseDouble = accuracyRate!!.toDouble()
            if (parseDouble < 1.0) {
                return accuracyRate.toDouble().percentageConversion()
            } else if (parseDouble <= 10) {
                return (parseDouble / 10).percentageConversion()
            } else
                return "${parseDouble.toInt()}%"
        }
        return "0%"
    }


    /**
     * 将一个数字转化为百分数的格式
     */
    fun percentageConversion(p: Double?): String {
        var percent = "0%"
        try {
            percent =
                if (p == null) "0%" else DecimalFormat("0%").format(p.toDouble())
        } catch (e: Exception) {
        }

        return percent
    }

    fun getFinalScoreBinarySearch(score: Double): Int {

        // Exactly zero maps to 0, while any other score at or below 1.66, negatives included, maps
        // to 13.
        if (score == 0.0) return 0


        // Define the pairs of decimal values and their integer equivalents
        val pairs = arrayOf(
            4.0 to 30, 3.83.let { 3.83 } to 29,
            3.66 to 28, 3.5 to 27,
            3.33 to 26, 3.16 to 24,
            3.0 to 23, 3.83.let { 2.83 } to 22,
            2.66 to 20, 2.5 to 19,
            2.33 to 18, 2.16 to 17,
            2.0 to 15, 1.83 to 14,
            1.66 to 13
        )

        //先判断边界，然后按降序查找第一个不大于score的分档

        if (score >= pairs[0].first) {
            return pairs[0].second
        }
        if (score <= pairs.last().first) {
            return pairs.last().second
        }

        var index = -1
        // Scans from the top for the first threshold that is not above score.
        for (i in pairs.indices) {
            if (pairs[i].first <= score) {
                index = i
                break
            }
        }

        return if (index != -1) {
            if (index == 0) {
                pairs[0].second
            } else {
                // 取与score最接近的分档
                val lowerPair = pairs[index - 1]
                val upperPair = pairs[index]
                // pairs[index - 1] is the band just above score and pairs[index] the one at or
                // below it; the nearer one wins, and a tie goes to the lower. For score 3.4, 3.5
                // is 0.1 away and 3.33 is 0.07 away, giving 26; 3.45 gives 27.
                if (lowerPair.first - score < score - upperPair.first) {
                    lowerPair.second
                } else {
                    upperPair.second
                }
            }
        } else {
            pairs.last().second
        }

    }


    /**
     *  三项得分的平均值
     */
    fun calculateAverageScore(
        diversityScore: Double? = 0.0,
        grammarScore: Double? = 0.0,
        subjectScore: Double? = 0.0
    ): Double {
        // A null counts as zero but the sum is still divided by three, so (3.0, null, 3.0) gives
        // 2.0.
        val sum = (diversityScore ?: 0.0) + (grammarScore ?: 0.0) + (subjectScore ?: 0.0)
        return sum / 3.0

    }


}
