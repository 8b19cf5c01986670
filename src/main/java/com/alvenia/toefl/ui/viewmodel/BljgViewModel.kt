/*
 * Fetches parallel sentence patterns for one category by passing the service call and parallelList
 * to the inherited launch helper.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.clj.ParallelBean

class BljgViewModel : BaseViewModel() {
    val parallelList = MutableLiveData<ArrayList<ParallelBean>>()

    //获取平行句型
    fun loadParallel(categoryId: Int) {
        launch({ mService.longSentenceGrammarCategory(categoryId) }, parallelList)
    }


}
