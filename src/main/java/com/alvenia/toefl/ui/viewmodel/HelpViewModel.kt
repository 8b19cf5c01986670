package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class HelpViewModel : BaseViewModel() {

    val mHelpData: MutableLiveData<Any> = MutableLiveData()
    fun uploadHelp(file: File, text: String) {
        val reqFile: RequestBody = RequestBody.create("application/otcet-stream".toMediaTypeOrNull(), file)
        // The attachment goes under form field "file", with the local file name as its filename.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, reqFile)
        val typeBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), text)
        launch({ mService.uploadHelp(body, typeBody) }, mHelpData)
    }

    /**
     * Text-only variant for submissions without an attachment; both overloads post results to
     * mHelpData.
     */
    fun uploadHelp(text: String) {
        val typeBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), text)
        launch({ mService.uploadHelp(typeBody) }, mHelpData)
    }
}
