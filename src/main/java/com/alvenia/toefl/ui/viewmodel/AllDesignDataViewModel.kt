/*
 * Exposes two lazily created LiveData fields that BaseViewModel's launch fills: getDesignData
 * loads the design list, and saveNum posts a record id.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.resp.DesignDataResp
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class AllDesignDataViewModel: BaseViewModel() {

    val mDesignDataResp: MutableLiveData<ArrayList<DesignDataResp>> by lazy { MutableLiveData<ArrayList<DesignDataResp>>() }
    fun getDesignData(){
        launch({mService.getDesignData()},mDesignDataResp)
    }

    val saveNumData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    fun saveNum(id:Int){
        // Builds the JSON body by hand, so for id 7 the body is {"id":7}.
        val json = """{"id":$id}"""
        val requsetBody = json.toRequestBody("application/json".toMediaTypeOrNull())
        launch({mService.saveNum(requsetBody)},saveNumData,false)
    }
}
