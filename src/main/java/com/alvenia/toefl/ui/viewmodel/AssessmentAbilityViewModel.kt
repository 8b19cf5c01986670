package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.resp.Eval32Resp

/** The ability assessment's start page and the level test's history. */
class AssessmentAbilityViewModel : BaseViewModel() {
    /** 1 when the user has an assessment on record. */
    val evaluaData = MutableLiveData<Int>()
    val evalua32Data = MutableLiveData<ArrayList<Eval32Resp>>()

    fun getisEvalua() {
        launch({ mService.isEvalua() }, evaluaData)
    }

    fun recordEvalList() {
        launch({ mService.thirtyRecord() }, evalua32Data)
    }
}
