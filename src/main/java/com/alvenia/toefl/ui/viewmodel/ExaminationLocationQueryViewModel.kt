/*
 * Fetches the exam calendar and the exam locations for a province and city, handing each service
 * call to the base launch helper with the LiveData that holds its result.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ExaminationBean

class ExaminationLocationQueryViewModel : BaseViewModel() {
    val calendarList: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val mExaminationBeanData: MutableLiveData<List<ExaminationBean>> by lazy {
        MutableLiveData()
    }

    fun getExaminationCalendar() {
        launch({
            mService.getExaminationCalendar()
        }, calendarList, false)
    }

    fun loadExamination(province: String,city: String){
        launch({
            mService.loadExamination(province,city)
        }, mExaminationBeanData)
    }


}
