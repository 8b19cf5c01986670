/*
 * Fetches the type list and, for one type string, its entry list, each posted by launch into its
 * own LiveData.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.bean.TypeListBean

class FunKnowViewModel : BaseViewModel() {

    val knowledgeTypeListResp by lazy { MutableLiveData<ArrayList<TypeListBean>>() }
    val knowledgeListResp by lazy { MutableLiveData<ArrayList<FunVideoBean>>() }

    fun knowledgeTypeList(showLoading: Boolean) {
        launch({ mService.knowledgeTypeList() }, knowledgeTypeListResp, showLoading)
    }

    /**
     * Overloads the type-list name but requests the entries of one type, with showLoading always
     * false.
     */
    fun knowledgeTypeList(type: String) {
        launch({ mService.knowledgeList(type) }, knowledgeListResp, false)
    }

}
