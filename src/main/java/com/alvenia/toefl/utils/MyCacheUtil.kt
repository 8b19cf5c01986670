/*
 * Stores login and app state in MMKV. The user info is kept as a JSON string under "user", next to
 * the token, a first-launch flag, an environment string, and string and int values under caller
 * keys, all in the "base" instance. Only the dialog index lives in its own "popIndex" instance.
 * Each call opens the instance by ID and reads or writes it directly, and nothing is held in
 * memory between calls.
 */
package com.alvenia.toefl.utils

import com.alvenia.toefl.bean.UserInfoBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Desc: 应用内缓存
 */
object MyCacheUtil {

    //*****************个人信息缓存*****************
    /** Property forms of the accessors below, which the screens use too. */
    var userInfo: UserInfoBean
        /**
         * The JvmName keeps this getter's JVM name from clashing with the getUserInfo() function
         * below; the token and userId accessors work the same way.
         */
        @JvmName("userInfo") get() = getUserInfo()
        @JvmName("userInfo") set(value) = setUserInfo(value)
    val userId: String
        @JvmName("userId") get() = getUserId()
    var token: String
        @JvmName("token") get() = getToken()
        @JvmName("token") set(value) = setToken(value)

    fun setUserInfo(userInfo: UserInfoBean) {
        val gson = Gson()
        MMKV.mmkvWithID("base").encode("user", gson.toJson(userInfo))
    }

    fun getUserInfo(): UserInfoBean {
        val userSp = MMKV.mmkvWithID("base").decodeString("user")
        // A missing or blanked entry yields a bean with an empty userId, which is what makes
        // alreadyLogin report that no one is logged in.
        return if (userSp.isNullOrEmpty()) UserInfoBean("", "", "", false, 0, "")
        else Gson().fromJson(userSp, UserInfoBean::class.java)
    }

    fun clearUserInfo() {
        // Writes an empty string instead of removing the key; getUserInfo treats both cases alike.
        MMKV.mmkvWithID("base").encode("user", "")
        setToken("")
    }

    fun getUserId(): String {
        return getUserInfo().userId
    }

    fun alreadyLogin(): Boolean {
        return !("" == getUserId())
    }

    fun getToken(): String {
        return MMKV.mmkvWithID("base").decodeString("token", "") ?: ""
    }

    fun setToken(token: String) {
        MMKV.mmkvWithID("base").encode("token", token)
    }

    //*****************辅助信息*****************
    fun isFirst(): Boolean {
        // Reads true until setFirst has stored a value.
        return MMKV.mmkvWithID("base").decodeBool("first", true)
    }

    fun setFirst(first: Boolean): Boolean {
        return MMKV.mmkvWithID("base").encode("first", first)
    }

    fun setDialogIndex(popIndex: Int) {
        MMKV.mmkvWithID("popIndex").encode("popIndex", popIndex)
    }

    fun getDialogIndex(): Int {
        return MMKV.mmkvWithID("popIndex").decodeInt("popIndex", 0)
    }

    fun setEnvironment(text: String?) {
        if (null == text) MMKV.mmkvWithID("base").encode("environment", "")
        else MMKV.mmkvWithID("base").encode("environment", text)
    }

    fun getEnvironment(): String {
        return MMKV.mmkvWithID("base").decodeString("environment", "") ?: ""
    }

    fun clearDraftPublish(cacheKey: String) {
        // The key is overwritten with "" rather than removed, and getStringValue reads that back
        // the same as a missing key.
        MMKV.mmkvWithID("base").encode(cacheKey, "")
    }

    /**
     * 次数
     */
    fun saveNumber(): Boolean {
        val defSp = MMKV.mmkvWithID("base")
        val number: Int = defSp.decodeInt("number", 0)
        // Counts up to five calls. A stored 4 becomes 5 and returns true; a stored 5 returns false
        // and writes nothing.
        return if (number < 5) {
            defSp.encode("number", number + 1)
            true
        } else false
    }


    /**
     * 字符串数据
     */
    fun saveStringValue(keyStr: String, valueStr: String) {
        MMKV.mmkvWithID("base").encode(keyStr, valueStr)
    }

    fun getStringValue(keyStr: String): String {
        return MMKV.mmkvWithID("base").decodeString(keyStr, "") ?: ""
    }

    fun getStringValueByDafualStr(keyStr: String, defau: String): String {
        return MMKV.mmkvWithID("base").decodeString(keyStr, defau).orEmpty()
    }

    /**
     * 长文本data
     */

    fun saveLongAnswer(keyStr: String, valueStr: String) {
        MMKV.mmkvWithID("base").encode(keyStr, valueStr)
    }


    fun getLongAnswer(keyStr: String): String? {
        // Unlike the other string getters, this one passes MMKV's nullable result through without
        // a "" fallback.
        return MMKV.mmkvWithID("base").decodeString(keyStr, "")
    }


    fun saveIntensiveIndex(string: String) {
        MMKV.mmkvWithID("base").encode("IntensiveIndex", string)
    }

    fun getIntensiveIndex(): String {
        return MMKV.mmkvWithID("base").decodeString("IntensiveIndex", "") ?: ""
    }


    fun savaInt(keyStr: String, value: Int): Boolean {
        return MMKV.mmkvWithID("base").encode(keyStr, value)
    }

    fun getIntValue(keyStr: String): Int {
        // Defaults to -1 for a missing key, so a stored 0 can be told apart from no value.
        return MMKV.mmkvWithID("base").decodeInt(keyStr, -1)
    }

}
