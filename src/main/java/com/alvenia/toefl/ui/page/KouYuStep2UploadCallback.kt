/*
 * Handles a finished recording upload. The returned audio URL is stored as the question's user
 * answer, the step advances to 3 and the uploading flag is cleared.
 */
package com.alvenia.toefl.ui.page

import android.util.Log

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.bean.xlx.SubQuestion

internal class KouYuStep2UploadCallback(
    private val currentQuestion: SubQuestion,
    private val recordPath: String,
    private val questionStep: MutableState<Int>,
    private val isUploading: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(audioUrl: String) {
        currentQuestion.myUserAnswer = audioUrl
        Log.d("录音上传", "上传成功: $audioUrl, path=$recordPath")
        questionStep.value = 3
        isUploading.value = false
    }
}
