/*
 * Decides where a tapped reading task opens, using the progress record looked up by the cached
 * user id, type, offical id and id. With no record the reading screen starts fresh. An unfinished
 * record offers continue, redo or exit. A finished record offers the report card or redoing the
 * reading.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.dialog.ReportCardDialog
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TopicInfoReadingRouteCoroutine(
    private val activity: TopicInfoActivity,
    private val clickChildren: ChildrenBean,
    private val respJsonFile: String
) {
    suspend fun run() {
        val dbIndexBean = activity.mViewModel.findTrainingIndexRecord(
            MyCacheUtil.userId, clickChildren.type_, clickChildren.officalId.toString(), clickChildren.id.toString()
        )
        if (dbIndexBean == null) {
            val intent = Intent(activity, ReadingActivity::class.java)
            intent.putExtra("taskBean", clickChildren)
            activity.startActivity(intent)
            return
        }
        Logger.e("dbIndexBean:->${dbIndexBean.qIndex}")
        val finishQuestion = dbIndexBean.finishQuestion
        // Null or any value but 1 is treated as unfinished; only exactly 1 reaches the report card
        // dialog below.
        if (finishQuestion == null || 1 != finishQuestion) {
            ContinueDialog.Builder(activity, false, 0)
                .setContinueTo {
                        // Reading and parsing the saved JSON blocks, so it runs on IO. The load
                        // step switches to Main before reopening the reading at the saved question.
                        activity.lifecycleScope.launch (Dispatchers.IO) {
                            loadAndOpenReading(respJsonFile, clickChildren, activity, dbIndexBean)
                        }
                }
                .setRedoClickListener {
                    // Redo goes through go2ReDoRead, the reading variant, not the go2ReDo that the
                    // listening route calls.
                    activity.go2ReDoRead(clickChildren)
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
                // This flag marks the report card as opened from a reading task; the listening
                // route sends no such extra.
                intent.putExtra("fromReadReportCard", true)
                activity.startActivity(intent)
            }
            .setRedoClickListener {
                activity.go2ReDoRead(clickChildren)
            }
            .create().show()
    }
}
