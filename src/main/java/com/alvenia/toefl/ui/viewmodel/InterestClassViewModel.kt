/*
 * Requests the courses of one type and delivers them to list through the base class's launch.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.CourseBean
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class InterestClassViewModel : BaseViewModel() {

    val list = MutableLiveData<ArrayList<CourseBean>>()

    fun getClassList(type: Int){
        // The type is sent as a JSON string, so type 3 gives {"type":"3"}.
        val requestBody =
            "{\"type\":\"$type\"}".toRequestBody("application/json".toMediaTypeOrNull())
        launch({
            mService.getCourseList(requestBody)
        }, list, false)

    }
}
