package com.alvenia.toefl.network

/**
 * One request run by HttpRequest.executeAsync against the app's ApiService, off the main thread.
 */
interface MyHttpManager {
    suspend fun execute(service: ApiService)
}
