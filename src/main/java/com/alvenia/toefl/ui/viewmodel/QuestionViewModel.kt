/*
 * Runs two service requests through the base launch helper, each posting its result to its own
 * lazily created LiveData for observers to read.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.req.UserAnswerSaveReq

class QuestionViewModel : BaseViewModel() {
    val authData by lazy { MutableLiveData<String>() }
    val userAnswerSaveData by lazy { MutableLiveData<Any>() }
    fun getAuth() {
        launch({ mService.getAuth() }, authData, false)
    }
    fun userAnswerSave(req: UserAnswerSaveReq) {
        launch({ mService.userAnswerSave(req) }, userAnswerSaveData, false)
    }
}
