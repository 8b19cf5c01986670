/*
 * Loads the long-sentence grammar category list: practiceExampleList passes the service request
 * and the practiceExamples LiveData together to the base class's launch helper.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.LongSentenceGrammarCategoryBean

// 长句精讲页面
class CljViewModel : BaseViewModel() {
    val practiceExamples = MutableLiveData<ArrayList<LongSentenceGrammarCategoryBean>>()

    fun practiceExampleList() {
        launch(
            {
                mService.longSentenceGrammarCategoryList()
            },
            practiceExamples,
        )
    }
}
