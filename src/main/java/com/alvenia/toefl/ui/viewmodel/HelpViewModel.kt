/*
 * Sends help messages and word error reports as multipart uploads, with or without a file, each
 * through launch into the shared mHelpData LiveData. Every text field is wrapped as a
 * multipart/form-data body, and a file, when given, as an octet-stream part named "file".
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class HelpViewModel : BaseViewModel() {

    /**
     * All three upload methods share this LiveData, so an observer cannot tell which upload
     * produced a value.
     */
    val mHelpData: MutableLiveData<Any> = MutableLiveData()
    fun uploadHelp(file: File, text: String) {
        val reqFile: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, reqFile)
        val typeBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), text)
        launch({ mService.uploadHelp(body, typeBody) }, mHelpData)
    }

    fun uploadHelp(text: String) {
        val typeBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), text)
        launch({ mService.uploadHelp(typeBody) }, mHelpData)
    }

    /** A word's error report: its text, type, word and id, with the picture when one was picked. */
    fun uploadErroCorrection(file: File?, text: String, typeStr: String, wordHead: String, wId: String) {
        val part = { s: String -> RequestBody.create("multipart/form-data".toMediaTypeOrNull(), s) }
        launch({
            // With no picture the file part is left out; otherwise it goes first, ahead of the
            // four text parts.
            if (file == null) mService.uploadErroCorrection(part(text), part(typeStr), part(wordHead), part(wId))
            else mService.uploadErroCorrection(MultipartBody.Part.createFormData("file", file.name,
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)), part(text), part(typeStr), part(wordHead), part(wId))
        }, mHelpData)
    }
}
