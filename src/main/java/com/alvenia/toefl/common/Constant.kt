/*
 * Gathers app-wide settings in one singleton: server addresses, storage names, section codes, HTML
 * templates, question type codes and file names. Most members are compile-time constants, while
 * Environment and userId are mutable state. url, getUrl and host work out server addresses when
 * they are called. getUrl and host read the toefl.server system property on every call, so setting
 * it before requests are built sends them to that server.
 */
package com.alvenia.toefl.common

import com.alvenia.toefl.utils.MyCacheUtil

object Constant {
    /**
     * The url getter reads this on each access, so assigning it later changes url from then on;
     * only the exact value test selects the test host.
     */
    var Environment = ""
    /**
     * Copied once from MyCacheUtil when this object is first initialized; later changes in the
     * cache show here only if this field is reassigned.
     */
    var userId = MyCacheUtil.userId
    const val STS_SERVER_URL = ""
    const val BUCKET_NAME = "app-source-bucket"
    const val WXPre = "https://wx.service.example"
    const val app_url = "https://api.guide.example/design/guide.html"
    const val OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com"
    const val sharedPreferencesName = "share_houlang"
    const val reqTypeJson = "application/json"
    /**
     * Section codes are the strings 1 to 4, and the text names below follow the same order.
     */
    const val READ = "1"
    const val HEARING = "2"
    const val SPOKEN = "3"
    const val WRITING = "4"
    const val READSTR = "reading"
    const val HEARINGSTR = "listening"
    const val SPOKENSTR = "speaking"
    const val WRITINGSTR = "writing"
    const val TYPE = "type"

    const val PRONUNCIATIONFLAG = "pronunciation"

    const val SB_M_0_0 = "sb_m_0_0"
    const val SB_M_0_1 = "sb_m_0_1"
    const val SB_M_1_0 = "sb_m_1_0"
    const val SB_M_2_0 = "sb_m_2_0"
    const val SB_M_2_JG = "sb_m_2_jg"
    const val SB_M_2_RG = "sb_m_2_rg"
    const val SB_M_2_XH = "sb_m_2_xh"

    /**
     * Both templates put their body content at the #{mySelf} marker; this one and htmlContent
     * differ only in the colors of p and strong.
     */
    const val htmlContentRead =
        "<html lang='en'>\n" + "<head>\n" + "<style type=\"text/css\">\n" + "p {" + "color:rgb(20,22,35);" + "font-size:16px;" + "font-weight:bold;" + "line-height :26px;" + "width:100%;" + "}\n" + "strong {" + "color:rgb(0,204,207);" + "font-size:18px" + "}\n" + "</style></head>\n" + "\n" + "<body>\n" + "#{mySelf}" + "</body>\n" + "</html>"
    const val htmlContent = "<html lang='en'>\n" +
            "<head>\n" +
            "<style type=\"text/css\">\n" +
            "p {" +
            "color:gray;" +
            "font-size:16px;" +
            "font-weight:bold;" +
            "line-height :26px;" +
            "width:100%;" +
            "}\n" +
            "strong {" +
            "color:black;" +
            "font-size:18px" +
            "}\n" +
            "</style></head>\n" +
            "\n" +
            "<body>\n" +
            "#{mySelf}" +
            "</body>\n" +
            "</html>"

    const val urlwriteShare = "https://ielts.app.example/h5x/h5/writeShare.html"

    const val urlspeechShare = "https://ielts.app.example/h5x/h5/speechShare.html"
    const val man_finish = "https://qny.app.example/2025/05/19/20250519111832A001.mp3"

    const val dir = "toefl"

    const val userAgreement = "http://toefl.app.example/h5/userAgreement.html"
    const val registrationProcessUrl = "https://app.example/h5/toeflMockProcessPage/RegistrationProcess.html"
    const val toeflMockProcessUrl = "https://app.example/h5/toeflMockProcessPage/toeflMockProcess.html"
    const val privacyUrl = "https://toefl.app.example/h5x/privacy.html"
    const val SPEEDFLAG = "speed";
    //口语
    const val AUTOMATIC_PRONUNCIATION = "automatic_pronunciation";//自动发音
    const val TIMINGFLAG = "timng_flag";
    /**
     * The getter is renamed because its default JVM name, getUrl, would clash with the getUrl
     * function below.
     */
    @get:JvmName("defaultUrl")
    val url:String
        get() {
            // Computed on each read rather than stored, so it follows Environment; any value other
            // than test yields the other host.
            return if("test" ==Environment) "https://toefl.app.example/" else "https://www.baidu.com"
        }
    /**
     * The base URL of the app's server: the system property toefl.server when it is set (the tests
     * and the start command set it to the server stand-in), else url.
     */
    @JvmStatic
    fun getUrl(): String = System.getProperty("toefl.server") ?: url

    /**
     * Moves a URL of another host onto the toefl.server setting when it is set, keeping the host
     * as the first path segment: https://h/p becomes <toefl.server>h/p. Without it, url is kept.
     */
    @JvmStatic
    fun host(url: String): String {
        val server = System.getProperty("toefl.server") ?: return url
        // The prefix check returns an already moved URL unchanged, so applying host twice gives
        // the same result as applying it once.
        return if (url.startsWith(server)) url else server + url.substringAfter("://")
    }
    const val MNEMONICORDER = "mnemonic_order"

    //题型
    const val Q_TYPE_OTHER =-1
    /**
     * Integer question type codes; Q_TYPE_OTHER above is -1 and stands apart from these.
     */
    const val Q_TYPE_MULTISELECT = 9;
    const val Q_TYPE_SORTING = 8;//排序
    const val Q_TYPE_TABLE = 11;//表格
    const val Q_TYPE_CLASSIFICATION = 13;//分类

    //题目详情
    const val QUESTIONS="questions/"
    /**
     * Folder names end in a slash, so plain concatenation with the file names below forms a path.
     */
    const val READAUDIO="readAudio/"
    const val audioFileName="audio.mp3"
    const val respJsonFileName="resp.json"
    const val readAudioFileName="readAudio.mp3"
    const val PLAY_MODE = "play_mode"

    //这是固定宽度和高度裁剪然后自动缩放过程字符串
    const val XOSSPROCESSSTR="image/resize,m_fixed,h_200"
    const val qiniuUrl = "https://qny.app.example/"
}
