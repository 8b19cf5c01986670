/*
 * Fetches all intensive-listening materials into listeningList through the base class's launch,
 * with no loading indicator shown.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.IntensiveListeningBean
import java.util.ArrayList

class IntensiveListeningListViewModel : BaseViewModel(){
    val listeningList = MutableLiveData<ArrayList<IntensiveListeningBean>>()
    fun getList()=launch({mService.getIntensiveListeningList()},listeningList,false)
}
