/*
 * Rebuilds a task's original info from its saved response JSON on the calling dispatcher, then
 * switches to Main to open the question list with the task and its progress record.
 */
package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicInfoLoadOriginalCoroutine(
    private val respJsonFile: String,
    private val clickChildren: ChildrenBean,
    private val activity: TopicInfoActivity,
    private val dbIndexBean: TrainingIndexRecord
) {


    suspend fun run() {
        val mOriginalInfoBean =
            GsonUtils.fromJson(FileIOUtils.readFile2String(respJsonFile), OriginalInfoBean::class.java)
        // Overwrites whatever offical id the JSON held with the clicked child's, so the question
        // list gets the child's id.
        mOriginalInfoBean.officalId = clickChildren.officalId
        withContext(Dispatchers.Main) {
            TopicInfoOpenQuestionListCoroutine(activity, clickChildren, mOriginalInfoBean, dbIndexBean).run()
        }
    }
}
