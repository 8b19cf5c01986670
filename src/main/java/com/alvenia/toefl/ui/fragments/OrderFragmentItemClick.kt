/*
 * Installs the order list's click handler. For a ChildrenBean row, it checks whether the saved
 * response JSON, and for some types the audio file, is on disk, and then either opens the matching
 * screen or starts a fetch through mViewModel.getOriginalInfo. pType picks the branch: "1" resumes
 * through ResumeTaskHandler, "3" opens SpokenDetailActivity, "4" opens WritingActivity, "2"
 * resumes through resumeTask, and any other value only shows a toast. Each fetch swaps the row's
 * download icon for its progress bar and passes a callback that carries the item and its position
 * back to the fragment.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.FileUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.ui.page.SpokenDetailActivity
import com.alvenia.toefl.ui.page.WritingActivity

import java.io.Serializable

import kotlinx.coroutines.launch

fun OrderFragment.itemClick(listAdapter: OrderSectionAdapter){
    /**
     * 已下载文件，直接打开
     * 未下载文件、先下载文件,最后打开
     * 任务：
     * 待开始：进入答题页
     * 待完成：解析本地文件，继续
     * 已完成，打开成绩单页
     */
    listAdapter.setOnItemClickListener { _, view, position ->
        val item = mOriginalSectionData[position]
        val clickChildren = item.bean
        if (clickChildren is ChildrenBean) {
            val ivDownload = view.findViewById<ImageView>(R.id.ivDownload)
            val progressbar_download = view.findViewById<ProgressBar>(R.id.progressbar_download)
            // A visible progress bar marks a fetch already running for this row, so a second tap
            // is ignored instead of sending a duplicate request.
            if (progressbar_download.visibility == View.VISIBLE) return@setOnItemClickListener
            val respFilePath = clickChildren.respJsonFilePath//服务端返回数据路径
            val ossFilePath = clickChildren.audioFilePath//音频文件路径
            val jsonFileExists = FileUtils.isFileExists(respFilePath)
            val audioFileExists = FileUtils.isFileExists(ossFilePath)

            // Mock exams need only the JSON file, and the audio file is not checked in this
            // branch.
            if (pType == "1") {
                //模考
                kotlin.run {
                    if (jsonFileExists) {//打开正常逻辑
                        lifecycleScope.launch {
                            // resumeTask work here runs in the fragment's lifecycleScope, so it is
                            // cancelled when the fragment's lifecycle is destroyed.
                            ResumeTaskHandler(this@itemClick, clickChildren, respFilePath).run()
                        }
                    } else {//开始下载逻辑
                        ivDownload.visibility = View.GONE
                        progressbar_download.visibility = View.VISIBLE
                        // The position is handed to the callback so its result can be applied to
                        // this row.
                        mViewModel.getOriginalInfo(
                            clickChildren,
                            position,
                            JsonSaveDownloadView(clickChildren, this, position)
                        )
                    }
                }
            } else {
                if (pType == "3") {
                    if (jsonFileExists) {
                        val intent = Intent(requireContext(), SpokenDetailActivity::class.java)
                        intent.putExtra("taskBean", clickChildren as Serializable)
                        startActivity(intent)
                    } else {
                        ivDownload.visibility = View.GONE
                        progressbar_download.visibility = View.VISIBLE
                        // Spoken tasks use DownloadFileView as the fetch callback.
                        mViewModel.getOriginalInfo(clickChildren, position, DownloadFileView(this, clickChildren, position))
                    }
                } else if (pType == "4") {//写作在线批改
                    // 写作不要音频文件
                    if (jsonFileExists){
                        val intent = Intent(requireContext(), WritingActivity::class.java)
                        intent.putExtra("taskBean", clickChildren as Serializable)
                        startActivity(intent)
                    }else{
                        ivDownload.visibility = View.GONE
                        progressbar_download.visibility = View.VISIBLE
                        // Writing tasks use DownloadRetryView as the fetch callback and never look
                        // at the audio file.
                        mViewModel.getOriginalInfo(clickChildren, position, DownloadRetryView(this, clickChildren, position))
                    }



                }else{
                    // Remaining types need both files. If either the JSON or the audio is missing,
                    // the item is fetched again.
                    if (jsonFileExists && audioFileExists) {//直接打开
                        //判断任务类型
                        if (pType == "2") {
                            lifecycleScope.launch {
                                // resumeTask is a suspend function, so it has to be started from a
                                // coroutine.
                                resumeTask(clickChildren, respFilePath)
                            }

                        }else{
                            // Any type other than "2" that reaches this point only shows a toast
                            // containing the pType value.
                            showToast("类型：${pType}")
                        }
                    } else {//开始下载逻辑
                        ivDownload.visibility = View.GONE
                        progressbar_download.visibility = View.VISIBLE
                        // On success OrderFragmentDownloadCallback calls downloadFile, and on
                        // failure it calls notifyDowloadStatue.
                        mViewModel.getOriginalInfo(
                            clickChildren,
                            position,
                            OrderFragmentDownloadCallback(
                                this,
                                clickChildren,
                                position
                            )
                        )
                    }
                }

            }
        }


    }
}
