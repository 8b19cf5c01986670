/*
 * Loads the list of report types, saves a report and sends a shield request. Each goes through
 * BaseViewModel's launch, which takes the service call and the LiveData that holds its result.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ReportingTypeBean
import com.alvenia.toefl.bean.ReprtReq
import com.alvenia.toefl.bean.ShieldReq

class ReportingTypeViewModel :BaseViewModel(){

    val mReportingTypeBeans = MutableLiveData<ArrayList<ReportingTypeBean>>()
    val mReportSave = MutableLiveData<Any>()

    val shieldData = MutableLiveData<Boolean>()
    fun getReportypeList(){
        launch({
            mService.reportypeList()
        },mReportingTypeBeans)
    }
    fun reportSave(req : ReprtReq){
        launch({
            mService.reportSave(req)
        },mReportSave)
    }

    fun shield(kd: Int, typeFlag: Int) {
        launch({
            val shieldReq = ShieldReq().apply {
                // kd and typeFlag are turned into strings before they are set on the request, so
                // kd = 12 gives knowledgeId "12".
                knowledgeId = kd.toString() + ""
                type = typeFlag.toString() + ""
            }
            mService.shield(shieldReq)
        }, shieldData, false)
    }
}
