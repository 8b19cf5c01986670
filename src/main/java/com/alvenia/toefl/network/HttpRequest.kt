package com.alvenia.toefl.network

import com.alvenia.toefl.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs MyHttpManager requests (downloads of a task's material, a PDF) on the IO dispatcher; a
 * failing request is logged and does not stop the others.
 */
object HttpRequest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun executeAsync(manager: MyHttpManager) {
        scope.launch {
            try {
                manager.execute(RetrofitManager.getInstance().create())
            } catch (e: Exception) {
                Logger.e("HttpRequest: $e")
            }
        }
    }
}
