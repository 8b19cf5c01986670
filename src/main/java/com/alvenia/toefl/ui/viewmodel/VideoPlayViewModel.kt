/*
 * Sends two requests through the shared service: shield builds a ShieldReq and feeds shieldData,
 * while knowledgeLick passes its result to the caller's callback instead of LiveData.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ShieldReq
import com.alvenia.toefl.network.MyHttpCallBack

class VideoPlayViewModel : BaseViewModel() {
    val shieldData = MutableLiveData<Boolean>()

    fun shield(kd: Int, typeFlag: Int) {
        launch(
            {
                // Both ints are sent as decimal strings, e.g. kd 42 becomes knowledgeId "42".
                mService.shield(ShieldReq().apply {
                    knowledgeId = "$kd"
                    type = "$typeFlag"
                })
            },
            shieldData,
            false
        )
    }

    fun knowledgeLick(id: Int,callBack: MyHttpCallBack<Boolean>){
        launchByCallBack({
            mService.knowledgeLick(id)
        },false,callBack)
    }
}
