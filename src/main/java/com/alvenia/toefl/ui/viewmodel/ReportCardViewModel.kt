/*
 * Loads an OriginalInfoBean for an id and passage into mOriginalInfoBean.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.OriginalInfoBean

class ReportCardViewModel : BaseViewModel() {
    val mOriginalInfoBean by lazy { MutableLiveData<OriginalInfoBean>() }
    fun getOriginalInfo(id: Int, passage: String) {
        // Only two arguments are passed here, unlike the launch calls in the other view models.
        launch(
            { mService.getOriginalInfo(id, passage) },
            mOriginalInfoBean
        )
    }
}
