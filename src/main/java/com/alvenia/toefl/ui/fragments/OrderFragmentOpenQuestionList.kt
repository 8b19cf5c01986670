/*
 * Starts QuestionListActivity with the task item, the parsed original info and the saved index
 * record as extras.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.os.Parcelable

import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.ui.page.listening.QuestionListActivity

import java.io.Serializable

suspend fun OrderFragment.openQuestionList(clickChildren: Any, bean: OriginalInfoBean, trainingIndexRecord: TrainingIndexRecord){
    val intent = Intent(requireContext(), QuestionListActivity::class.java)
    intent.putExtra("taskBean", clickChildren as Serializable)
    // The bean is passed as a Parcelable and the other two as Serializable, so each type must
    // implement the matching interface.
    intent.putExtra("OriginalInfoBean", bean as Parcelable)
    intent.putExtra("qIndexBean", trainingIndexRecord as Serializable)
    startActivity(intent)
}
