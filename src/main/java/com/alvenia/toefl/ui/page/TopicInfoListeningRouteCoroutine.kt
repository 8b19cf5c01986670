/*
 * Decides where a tapped listening task opens, from the progress record looked up by user id,
 * type, offical id and id. With no record the answering screen starts fresh. An unfinished record
 * offers continue, redo or exit, and continuing loads the saved response JSON and opens the
 * question list. A finished record offers the report card or a redo.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.dialog.ReportCardDialog
import com.alvenia.toefl.ui.page.listening.GoListeningAnswerQuestionActivity
import com.alvenia.toefl.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TopicInfoListeningRouteCoroutine(
    private val activity: TopicInfoActivity,
    private val clickChildren: ChildrenBean,
    private val respJsonFile: String
) {
    suspend fun run() {
        val dbIndexBean = activity.mViewModel.findTrainingIndexRecord(
            Constant.userId, clickChildren.type_, clickChildren.officalId.toString(), clickChildren.id.toString()
        )
        if (dbIndexBean == null) {
            val intent = Intent(activity, GoListeningAnswerQuestionActivity::class.java)
            intent.putExtra("taskBean", clickChildren)
            activity.startActivity(intent)
            return
        }
        Logger.e("dbIndexBean:->${dbIndexBean.qIndex}")
        val finishQuestion = dbIndexBean.finishQuestion
        // Null or any value other than 1 counts as unfinished: 0 shows the continue dialog, while
        // only exactly 1 falls through to the report card dialog.
        if (finishQuestion == null || 1 != finishQuestion) {
            ContinueDialog.Builder(activity, false, 0)
                .setContinueTo {
                    // Reading the JSON file blocks, so the load runs on IO; the load step switches
                    // back to Main before starting the question list.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        TopicInfoLoadOriginalCoroutine(respJsonFile, clickChildren, activity, dbIndexBean).run()
                    }
                }
                .setRedoClickListener {
                    activity.go2ReDo(clickChildren)
                }
                .setSaveOrExitClickListener {
                }
                .create().show()
            return
        }
        ReportCardDialog.Builder(activity)
            .setContinueTo {
                val intent = Intent(activity, ReportCardActivity::class.java)
                intent.putExtra("taskBean", clickChildren)
                activity.startActivity(intent)
            }
            .setRedoClickListener {
                activity.go2ReDo(clickChildren)
            }
            .create().show()
    }
}
