/*
 * Fetches an image URL into imgUrl through launch, passing true where the other view models pass
 * false.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel

class RegisterMaterialsViewModel : BaseViewModel() {
    val imgUrl = MutableLiveData<String>()
    fun getImage() {
        launch({ mService.getImgUrl() }, imgUrl, true)
    }
}
