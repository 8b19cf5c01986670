/*
 * Decides where a downloaded task resumes by looking up its saved training index record. With no
 * record it starts GoListeningAnswerQuestionActivity. With an unfinished record it shows a
 * ContinueDialog, whose continue action reloads the original info and opens the question list, and
 * whose redo action calls go2ReDo. With a finished record it shows a ReportCardDialog leading to
 * ReportCardActivity or a redo.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent

import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.ui.dialog.ContinueDialog
import com.alvenia.toefl.ui.dialog.ReportCardDialog
import com.alvenia.toefl.ui.page.ReportCardActivity
import com.alvenia.toefl.ui.page.listening.GoListeningAnswerQuestionActivity
import com.alvenia.toefl.utils.Logger

import java.io.Serializable

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun OrderFragment.resumeTask(clickChildren: Any, respFilePath: String){
    // The lookup is keyed by user, the item's type_, officalId and id.
    val dbIndexBean = mViewModel.findTrainingIndexRecord(
        Constant.userId,
            (clickChildren as ChildrenBean).type_,
        clickChildren.officalId.toString(),
        clickChildren.id.toString()
        )
    if (dbIndexBean == null) {
        //返回数据为空，则创建index
        val intent = Intent(
            requireContext(),
            GoListeningAnswerQuestionActivity::class.java
        )
        intent.putExtra("taskBean", clickChildren as Serializable)
        startActivity(intent)
    } else {
        Logger.e("dbIndexBean:->${dbIndexBean.qIndex}")
        // Only a finishQuestion equal to 1 counts as finished. A null or any other value, such as
        // 0, is treated as unfinished.
        if (dbIndexBean.finishQuestion == null || 1 != dbIndexBean.finishQuestion) {
            //未完成,允许继续作答
            ContinueDialog.Builder(requireContext(), false, 0)
                .setContinueTo {
                    //继续答题
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Reading and parsing the JSON runs on Dispatchers.IO, and
                        // loadOriginalInfo switches back to Main before opening the question list.
                        loadOriginalInfo(respFilePath,
                            clickChildren, dbIndexBean
                        )
                    }
                }
                .setRedoClickListener {
                    //需要重新应该重新预报名
                    go2ReDo(clickChildren as ChildrenBean)
                }
                .setSaveOrExitClickListener {
                    //save or exit

                }
                .create()
                .show()
        } else {
            //已完成
            ReportCardDialog.Builder(requireContext())
                .setContinueTo {
                    val intent = Intent(requireContext(), ReportCardActivity::class.java)
                    intent.putExtra("taskBean", clickChildren as Serializable)
                    startActivity(intent)
                }
                .setRedoClickListener {
                    //需要重新应该重新预报名
                    go2ReDo(clickChildren as ChildrenBean)
                }
                .create()
                .show()
        }
    }



}
