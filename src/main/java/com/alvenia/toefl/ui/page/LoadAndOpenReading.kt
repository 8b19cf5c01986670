/*
 * Parses a saved response from a JSON file and sets its officalId from the clicked item. It then
 * switches to the main thread and opens ReadingActivity with the clicked item and the question
 * index stored in the training record.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAndOpenReading(respJsonFile: String,clickChildren: ChildrenBean,
                                       activity: TopicInfoActivity,dbIndexBean: TrainingIndexRecord
){

    val origBean = GsonUtils.fromJson<OriginalInfoBean>(FileIOUtils.readFile2String(respJsonFile),
        OriginalInfoBean::class.java
    ).apply {
        officalId = clickChildren.officalId
    }
    // Starting an activity is UI work, so it runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        val intent = Intent(activity, ReadingActivity::class.java).apply {
            putExtra("taskBean", clickChildren as Serializable)
            // The reading screen opens at the question position saved in the record.
            putExtra("currentIndex", dbIndexBean.qIndex )
        }
        activity.startActivity(intent)
    }
}
