/*
 * Starts the question list screen, passing the clicked task, its original info and its saved
 * progress record as extras.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.ui.page.listening.QuestionListActivity

class TopicInfoOpenQuestionListCoroutine(
    private val activity: TopicInfoActivity,
    private val clickChildren: ChildrenBean,
    private val mOriginalInfoBean: OriginalInfoBean,
    private val dbIndexBean: TrainingIndexRecord
) {
    /**
     * The caller shown invokes this inside withContext(Dispatchers.Main), because starting an
     * activity belongs on the main thread.
     */
    suspend fun run() {
        val intent = Intent(activity, QuestionListActivity::class.java)
        intent.putExtra("taskBean", clickChildren)
        intent.putExtra("OriginalInfoBean", mOriginalInfoBean)
        intent.putExtra("qIndexBean", dbIndexBean)
        activity.startActivity(intent)
    }
}
