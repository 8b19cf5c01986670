/*
 * Pairs an OkHttp response body with the file name and path to save it under, plus a callback that
 * reports progress, success or failure.
 */
package com.alvenia.toefl.bean

import java.io.File

import okhttp3.ResponseBody

data class DownloadDTO(
    val filename: String,
    val filepath: String,
    val body: ResponseBody,
    val callback: DownloadCallback
) {
    interface DownloadCallback {
        fun onSuccess(file: File)
        fun onFailure(e: Exception)
        fun onProgress(progress: Int)
    }


}
