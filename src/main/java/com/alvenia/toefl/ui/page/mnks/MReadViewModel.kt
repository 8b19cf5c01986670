/*
 * Supplies one reading exercise to its screen: the JSON response file named by childrenBean is
 * read and parsed into an OriginalInfoBean, and original and questionList expose the passage and
 * the question list from that parsed object. The Factory lets ViewModelProvider create the model
 * with that ChildrenBean.
 */
package com.alvenia.toefl.ui.page.mnks

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.QuestionBean
import com.alvenia.toefl.room.entity.TrainingRecord
import com.alvenia.toefl.utils.MyCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MReadViewModel(val childrenBean: ChildrenBean) : BaseViewModel() {

    // Parsed lazily from the stored JSON response file
    private val bean by lazy {
        GsonUtils.fromJson(
            FileIOUtils.readFile2String(childrenBean.respJsonFilePath),
            OriginalInfoBean::class.java
        )
    }

    val original get() = bean.readingMaterial

    private val userId = MyCacheUtil.userInfo.userId

    private val type = "1"

    val questionList get() = bean.questions


    fun findTrainingIndexRecord() {

    }

    @SuppressLint("SuspiciousIndentation")
    fun saveAnswer(trainingRecord: TrainingRecord) {
        viewModelScope.launch(Dispatchers.IO) {

        }
    }

    fun commitAnswer(method: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

        }
    }

    fun clearAnswer() {
        viewModelScope.launch(Dispatchers.IO) {

        }
    }

    fun finishTask() {
        viewModelScope.launch(Dispatchers.IO) {

        }
    }

    suspend fun saveLastAnswerIndex(index: Int) {
        withContext(Dispatchers.IO) {

        }
    }

    /**
     * NewInstanceFactory on its own can only call a no-argument constructor, so this override
     * passes childrenBean in; the unchecked cast returns an MReadViewModel whatever class is
     * requested.
     */
    class Factory(private val childrenBean: ChildrenBean) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MReadViewModel(childrenBean = childrenBean) as T
        }
    }
}
