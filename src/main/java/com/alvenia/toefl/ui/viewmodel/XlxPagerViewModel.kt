package com.alvenia.toefl.ui.viewmodel

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.MasteReq
import com.alvenia.toefl.network.MyHttpCallBack

/** Marks one wrong question as mastered or not; mMarkMasterResult gets the new state on success. */
class XlxPagerViewModel : BaseViewModel() {
    val mMarkMasterResult = MutableLiveData<Boolean>()

    /** The reason typed in the dialog has no field in the request, so it is not sent. */
    fun callSaverMaster(activity: Activity, questionType: String, questionId: Int, master: Boolean, reason: String) {
        val req = MasteReq(if (master) 1 else 0, questionId, questionType)
        launchByCallBack({ mService.wrongQuestionsMaster(req) }, false, object : MyHttpCallBack<Any>() {
            override fun onSuccess(data: Any, msg: String) {
                mMarkMasterResult.value = master
            }

            override fun onFail(msg: String?) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
