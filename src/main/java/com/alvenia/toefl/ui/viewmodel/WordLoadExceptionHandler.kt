/*
 * Handles uncaught word-loading coroutine failures by logging, showing a retry toast, and posting
 * true to both loadFailed and wordListReady on the model.
 */
package com.alvenia.toefl.ui.viewmodel

import android.util.Log

import com.blankj.utilcode.util.ToastUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class WordLoadExceptionHandler(private val model: BeiCiViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("", "Caught exception: $exception")
        ToastUtils.showShort("加载单词失败，请重试")
        // Posting works from whatever thread the failure arrives on.
        model.loadFailed.postValue(true)
        model.wordListReady.postValue(true)
    }
}
