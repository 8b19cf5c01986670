/*
 * Deletes a composition by id through the service's delMyRecording call and publishes the result
 * to deleteFinish for observers.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.base.BaseViewModel

class ViewWritingInputViewModel : BaseViewModel() {
    //作文删除结果接口
    val deleteFinish = MutableLiveData<Any>()

    // 删除作文
    fun deleteComposition(id: Int) {
        launch(
            {
                mService.delMyRecording(id)
            },
            deleteFinish,
            false
        )
    }
}
