/*
 * Exposes the user's collection list: collectList pairs the service call with collectListData as
 * the target passed to the inherited launch helper.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.CollectionBean

class MyCollectionViewModel : BaseViewModel(){

    /**
     * Created on first access.
     */
    val collectListData by lazy {
        MutableLiveData<ArrayList<CollectionBean>>()
    }

    fun collectList() {
        launch({ mService.collectList() }, collectListData)
    }



}
