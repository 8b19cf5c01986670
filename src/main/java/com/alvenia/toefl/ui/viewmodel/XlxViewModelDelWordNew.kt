package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.network.MyHttpCallBack

/**
 * Calls exactly one of onFail or onSuccess; success carries no data.
 */
suspend fun XlxViewModel.delWordNew(wordId:Long, callBack: MyHttpCallBack<Any>){
    val response = mService.delWordNew2(wordId.toInt())
    // A missing code counts as a failure as well
    if(response?.code != 200){
        callBack.onFail( "操作失败")
        return
    }
    callBack.onSuccess("","")
}
