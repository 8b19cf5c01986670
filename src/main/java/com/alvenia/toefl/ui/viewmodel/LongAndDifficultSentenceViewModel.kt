/*
 * Runs a long-sentence practice. It loads a parent question with its sub-questions, queues the
 * sub-questions and hands them out one at a time through pairQuestion. Each committed answer is
 * appended to answerList, which can be cached under id, restored later and finally submitted. Call
 * getQuestion or restoreAnswer first, then the commit methods as answers come in, saveData on
 * interruption, and commitAnswer at the end.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.App
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.jijing.JijingQuestionBean
import com.alvenia.toefl.bean.jijing.SonPractice
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.MyCacheUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Queue

class LongAndDifficultSentenceViewModel : BaseViewModel() {

    var tag = 0

    /**
     * Filled by the loading coroutines and drained by nextPairQuestion.
     */
    private val queue: Queue<SonPractice> = LinkedList()

    val question = MutableLiveData<JijingQuestionBean>()

    val pairQuestion = MutableLiveData<SonPractice>()

    var id : String = "";

    /**
     * Answers are kept in commit order, parent first and then each sub-question.
     */
    val answerList = arrayListOf<AnswerBean>()

    /**
     * Sub-questions are appended to the queue without clearing it first.
     */
    fun getQuestion(id: Int, tag: Int) {
        this.id = id.toString()
        this.tag = tag
        viewModelScope.launch {
            val response = mService.getLongAndDifficultQuestion(id, tag)
            question.postValue(response.data)
            // Sub-questions wait here in list order until nextPairQuestion takes them.
            queue.addAll(response.data.list)
        }
    }

    fun nextPairQuestion() {
         // poll returns null once the queue is empty, so pairQuestion then receives null; check
         // hasPairQuestion first.
         pairQuestion.postValue(queue.poll())
    }


    fun hasPairQuestion(): Boolean = queue.isNotEmpty()


    fun commitParent(parentAnswer: AnswerBean) {
        answerList.add(parentAnswer)

        // Writes the answer into the loaded question and re-posts the same object so observers
        // refresh. Nothing is updated if the question has not loaded yet.
        question.value?.apply {
            userAnswer = parentAnswer.userAnswer
            this@LongAndDifficultSentenceViewModel.question.postValue(this)
        }
    }

    fun commitSon(sonAnswer: AnswerBean) {
        answerList.add(sonAnswer)

        pairQuestion.value?.apply {
            userAnswer = sonAnswer.userAnswer
            pairQuestion.postValue(this)
        }
    }

    /**
     * After submission, it overwrites the cached answers for id, clears the app's ViewModelStore
     * and posts the question's titleId as sticky data on the "titleId" channel.
     */
    fun commitAnswer() {
        viewModelScope.launch {
            mService.commitLongAndDifficultAnswer(answerList)
            MyCacheUtil.saveLongAnswer(id,"");
            App.instance.mViewModelStore.clear()
            DataBus.with("titleId").postStickyData("${question.value?.titleId}")
        }
    }

    fun saveData() {
        MyCacheUtil.saveLongAnswer(id, Gson().toJson(answerList))
    }

    fun restoreAnswer(id: Int, tag: Int) {
        this.id = id.toString()
        val savedData = MyCacheUtil.getLongAnswer(id.toString())
        if (savedData != null) {
            answerList.clear()
            Gson().fromJson<ArrayList<AnswerBean>>(savedData, object : TypeToken<ArrayList<AnswerBean>>() {}.type)?.let {
                answerList.addAll(it)
            }
        }
        viewModelScope.launch {
            val response = mService.getLongAndDifficultQuestion(id, tag)
            question.postValue(response.data)

            // Queuing resumes at index answerList.size - 1, with a floor of 0. For example, 3
            // saved answers and 5 sub-questions queue indexes 2, 3 and 4; the first of these is
            // posted at once.
            for (i in (answerList.size - 1).coerceAtLeast(0)..< response.data.list.size) {
                queue.add(response.data.list[i])
            }
            nextPairQuestion()
        }
    }

    /**
     * Serialized with Gson both for the cache and for submission.
     */
    data class AnswerBean(var userAnswer: String = "", var answerFlag: String = "", var exampleId: Int = 0)
}
