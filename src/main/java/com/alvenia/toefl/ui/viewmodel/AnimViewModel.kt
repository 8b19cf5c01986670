/*
 * Holds the LiveData result of updateTarget and builds a fixed list of score options.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ScoreBean
import com.alvenia.toefl.network.req.UpdateTargetReq

class AnimViewModel: BaseViewModel() {
    val updateTargetData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    fun updateTarget(req: UpdateTargetReq){
        launch({mService.updateTarget(req)},updateTargetData,true)
    }

    /**
     * Returns a new list of five ScoreBean entries from "80" to "120" in steps of 10. Every entry
     * has "+" as its second argument except "120", which has an empty string.
     */
    fun getBeans() : ArrayList<ScoreBean>{
        val beans = ArrayList<ScoreBean>()
        beans.add(ScoreBean("80","+",0))
        beans.add(ScoreBean("90","+",0))
        beans.add(ScoreBean("100","+",0))
        beans.add(ScoreBean("110","+",0))
        beans.add(ScoreBean("120","",0))
        return beans;
    }
}
