/*
 * Wraps the requests for one speaking set: its question list, an upload token, saving a recorded
 * answer, and paging and creating AI speaking records. The results of the first three land in
 * LiveData for the screen to observe. The last two report through a MyHttpCallBack supplied by the
 * caller. Each method only starts a request through BaseViewModel's helpers and keeps nothing
 * between calls.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.jijing.JJUserAnswerSaveReq
import com.alvenia.toefl.bean.jijing.SpokenQuestionInfoBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.CreateAiSpokenRecordReq
import com.alvenia.toefl.network.resp.CreateAiSpokenRecordResp

/** A machine-bank speaking set: its questions, the upload of a recorded answer, and the AI practice records. */
class OralQuestionInfoViewModel : BaseViewModel() {
    val mSpokenQuestionInfoBeans = MutableLiveData<ArrayList<SpokenQuestionInfoBean>>()
    /** The upload token for the recording. */
    val authData = MutableLiveData<String>()
    val userAnswerSaveData = MutableLiveData<Any>()

    fun getSpokenQuestionInfoList(id: Int) {
        launch({ mService.getSpokenQuestionInfoList(id) }, mSpokenQuestionInfoBeans)
    }

    fun getAuth() {
        launch({ mService.getAuth() }, authData)
    }

    fun jjUserAnswerSave(req: JJUserAnswerSaveReq) {
        launch({ mService.jjUserAnswerSave(req) }, userAnswerSaveData)
    }

    /**
     * pageNum, pageSize, spokenId and type are passed through unchanged, and paging is decided by
     * the server.
     */
    fun getRecordByUser(pageNum: Int, pageSize: Int, spokenId: String, type: Int, callBack: MyHttpCallBack<ArrayList<CreateAiSpokenRecordResp>>) {
        launchByCallBack({ mService.getRecordByUser(pageNum, pageSize, spokenId, type) }, false, callBack)
    }

    fun createAiSpokenRecord(req: CreateAiSpokenRecordReq, callBack: MyHttpCallBack<CreateAiSpokenRecordResp>) {
        launchByCallBack({ mService.createAiSpokenRecord(req) }, true, callBack)
    }
}
