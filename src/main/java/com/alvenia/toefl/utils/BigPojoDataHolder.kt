package com.alvenia.toefl.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands objects too large for an Intent from one screen to the next: the sender saves under a key,
 * the screen it starts reads the same key. A value stays until it is saved over.
 */
class BigPojoDataHolder private constructor() {
    private val data = ConcurrentHashMap<String, Any>()

    fun saveData(key: String, value: Any) {
        data[key] = value
    }

    fun getData(key: String): Any? = data[key]

    companion object {
        private val instance = BigPojoDataHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
