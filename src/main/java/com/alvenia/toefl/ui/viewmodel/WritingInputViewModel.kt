/*
 * Submits a written answer on the IO dispatcher and returns the response code, with one method for
 * WriteAnswerBean and one for the jijing WriteAnswerBean.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.WriteAnswerBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class WritingInputViewModel : BaseViewModel() {
    suspend fun sendAnswer(bean: WriteAnswerBean):Int{
        // await suspends the caller until the call ends, and a null code throws through the !!
        // operator.
        return viewModelScope.async (Dispatchers.IO){
            mService.saveUserAnswer(bean)
        }.await().code!!
    }


    suspend fun sendJijingAnswer(bean: com.alvenia.toefl.bean.jijing.WriteAnswerBean):Int{
        return viewModelScope.async (Dispatchers.IO){
            mService.jiJingAnswer(bean)
        }.await().code!!
    }
}
