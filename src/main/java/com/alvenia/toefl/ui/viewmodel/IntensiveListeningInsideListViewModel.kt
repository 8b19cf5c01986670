/*
 * Loads the sentences of one listening material, by id, into listeningList without a loading
 * indicator.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ListensInfoListBean

class IntensiveListeningInsideListViewModel: BaseViewModel() {
    val listeningList = MutableLiveData<ListensInfoListBean>()
    fun getList(id:Int)=launch({mService.getListensInfo(id)},listeningList,false)
}
