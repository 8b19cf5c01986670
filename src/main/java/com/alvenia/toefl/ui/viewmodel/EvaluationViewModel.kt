/*
 * Holds evaluation screen state: original info fetched through the base launch helper, a set of
 * user answers that saving adds to and refreshing replaces, id lookups of reading text and audio,
 * and LiveData channels for playback and check events.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.SaveAnswerBean

class EvaluationViewModel : BaseViewModel() {

    val mOriginalInfoBeans: MutableLiveData<ArrayList<OriginalInfoBean>> by lazy {
        MutableLiveData<ArrayList<OriginalInfoBean>>()
    }

     /**
      * Lookups below search this list rather than mOriginalInfoBeans, so they find nothing until a
      * caller assigns it.
      */
     var mtmpOriginalInfoBean: ArrayList<OriginalInfoBean> = ArrayList()

     val userAnserSet: HashSet<SaveAnswerBean> by lazy {
         HashSet<SaveAnswerBean>()
    }

    val saveListenBeanData: MutableLiveData<Any> by lazy {
        MutableLiveData()
    }

    val playStart:MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    val playEnd:MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    val checked:MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    val unChecked:MutableLiveData<String> by lazy {
        MutableLiveData()
    }


    fun getEvalua() {
        launch({
            mService.getEvalua()
        },mOriginalInfoBeans)
    }

    fun saveUserAnser(userAnserBean: SaveAnswerBean) {
        // An answer equal to one already held leaves the set unchanged.
        userAnserSet.add(userAnserBean)
    }

    fun refreshUserAnserSet(pUserAnserSet: HashSet<SaveAnswerBean>) {
        // Clears and refills the same instance, so anyone holding userAnserSet sees the new
        // contents.
        userAnserSet.clear()
        userAnserSet.addAll(pUserAnserSet)
    }

    fun getReadingMaterial(officalId: String): String? {
        // Compares the id's string form, so id 12 matches "12"; the first match wins and no match
        // gives null.
        return mtmpOriginalInfoBean.firstOrNull { it.id.toString() == officalId }?.readingMaterial
    }

    fun getListingAudio(officalId: String): String? {
        return mtmpOriginalInfoBean.firstOrNull { it.id.toString() == officalId }?.audioUrl
    }


}
