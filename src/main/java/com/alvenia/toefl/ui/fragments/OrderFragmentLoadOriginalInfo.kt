/*
 * Reads the saved response JSON, parses it into an OriginalInfoBean and copies the item's
 * officalId onto it.
 */
package com.alvenia.toefl.ui.fragments

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.room.entity.TrainingIndexRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderFragment.loadOriginalInfo(
    respFilePath: String,
    clickChildren: Any,
    trainingIndexRecord: TrainingIndexRecord
) {
    val bean = GsonUtils.fromJson(FileIOUtils.readFile2String(respFilePath), OriginalInfoBean::class.java)
    bean.officalId = (clickChildren as ChildrenBean).officalId
    // resumeTask calls this from Dispatchers.IO, so the activity start switches to Main.
    withContext(Dispatchers.Main) {
        openQuestionList(clickChildren, bean, trainingIndexRecord)
    }
}
