/*
 * Decides where a tapped task goes, based on the user's saved training record. If there is no
 * record, the reading page opens fresh. A finished record offers the report card or a redo, and an
 * unfinished one offers to continue at the saved question index or to redo. run looks up the
 * record through the fragment's view model, keyed by user id, task type, official id and item id.
 * It must be called from a coroutine while the fragment is attached, because the dialogs and
 * intents use requireContext.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.room.entity.TrainingIndexRecord
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.dialog.ReportCardDialog
import com.alvenia.toefl.ui.page.ReadingActivity
import com.alvenia.toefl.ui.page.ReportCardActivity
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ResumeTaskHandler(
    private val fragment: OrderFragment,
    private val clickChildren: Any,
    private val respJsonFile: String
) {

    suspend fun run() {
        // 取出本地的记录
        val dbIndexBean: TrainingIndexRecord? = fragment.mViewModel.findTrainingIndexRecord(
            MyCacheUtil.getUserId(),
            (clickChildren as ChildrenBean).type_,
            clickChildren.officalId.toString(),
            clickChildren.id.toString()
        )
        if (dbIndexBean != null) {
            // 有记录表示以前有做过
            Logger.e("dbIndexBean:->" + dbIndexBean.qIndex)
            val finishQuestion = dbIndexBean.finishQuestion
            // finishQuestion is nullable and converted with toInt, so only a value of exactly 1
            // counts as finished; null, 0 or any other value leads to the continue dialog.
            if ((finishQuestion != null) && (1 == finishQuestion.toInt())) {
                // 做完了,提示是否查看报告/再做一遍
                ReportCardDialog.Builder(fragment.requireContext())
                    .setContinueTo {
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                ReportCardActivity::class.java
                            ).apply {
                                putExtra("taskBean", clickChildren)
                                putExtra("fromReadReportCard", true)
                            })
                    }
                    .setRedoClickListener {
                        fragment.go2ReDoRead(clickChildren)
                    }
                    .create()
                    .show()
            } else {
                // 没做完,是否继续上次完成或者重做
                ContinueDialog.Builder(fragment.requireContext(), false, 0)
                    .setContinueTo {
                        // The resp.json read runs on the IO dispatcher to keep file access off the
                        // main thread, and the code then switches back to Main to start the
                        // activity.
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            GsonUtils.fromJson(
                                FileIOUtils.readFile2String(respJsonFile),
                                OriginalInfoBean::class.java
                            ).officalId = clickChildren.officalId
                            withContext(Dispatchers.Main) {
                                fragment.startActivity(
                                    Intent(
                                        fragment.requireContext(),
                                        ReadingActivity::class.java
                                    ).apply {
                                        putExtra("taskBean", clickChildren)
                                        // qIndex from the saved record is passed as currentIndex
                                        // so the reading page resumes at the question where the
                                        // user stopped.
                                        putExtra("currentIndex", dbIndexBean.qIndex)
                                    })
                            }
                        }
                    }
                    .setRedoClickListener {
                        fragment.go2ReDoRead(clickChildren)
                    }
                    .setSaveOrExitClickListener {
                        // 不保存
                    }
                    .create()
                    .show()
            }
        } else {
            // 进阅读页面
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    ReadingActivity::class.java
                ).apply {
                    // Without a record, the reading page gets only the task bean and no
                    // currentIndex extra.
                    putExtra("taskBean", clickChildren)
                })
        }
    }
}
