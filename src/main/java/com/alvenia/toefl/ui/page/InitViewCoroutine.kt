/*
 * Installs the click handler for the topic list on the main thread; nothing responds to taps until
 * run has been called from a coroutine. On a tap it reads the bean from the activity's
 * mChildrenBeans by position and ignores the tap while that row's progress bar is showing. If the
 * files the type needs already exist, it opens the matching reading, listening, spoken or writing
 * screen. Otherwise it swaps the download icon for the progress bar and asks the activity's view
 * model to fetch the content, passing a per-type callback that receives the bean and row index.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.ChildrenBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InitViewCoroutine(private val adapter: ChildrenBeanAdapter,
                        private val activity: TopicInfoActivity) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            adapter.setOnItemClickListener { _, view, i ->
                val bean: ChildrenBean = activity.mChildrenBeans[i]
                val ivDownload = view.findViewById<ImageView>(R.id.ivDownload)
                val ivAnswerCorrectly = view.findViewById<TextView>(R.id.tvAnswerCorrectly)
                val progressbarDownload = view.findViewById<ProgressBar>(R.id.progressbar_download)
                // A visible progress bar means a fetch for this row is already running, so
                // returning here keeps a second request from starting.
                if (progressbarDownload.visibility == View.VISIBLE) {
                    return@setOnItemClickListener
                }
                val jsonFilePath = bean.respJsonFilePath
                val audioFilePath = bean.audioFilePath
                var jsonFilePathExists = FileUtils.isFileExists(jsonFilePath)
                var audioFilePathExists = FileUtils.isFileExists(audioFilePath)
                if (activity.pType == "1") {
                    if (jsonFilePathExists) {
                        // The reading route is a suspend call, so it runs in the activity's
                        // lifecycleScope and is cancelled along with the activity.
                        activity.lifecycleScope.launch {
                            TopicInfoReadingRouteCoroutine(activity, bean, jsonFilePath).run()
                        }
                    } else {
                        // Hides the correct-answer label as well as the icon; the spoken and
                        // writing branches leave that label alone.
                        ivAnswerCorrectly.visibility=View.GONE
                        ivDownload.visibility = View.GONE
                        progressbarDownload.visibility = View.VISIBLE
                        activity.mViewModel.getOriginalInfo(bean, i, TopicInfoDownloadSaveCallback(bean, activity, i))
                    }
                } else if (activity.pType == "3") {
                    //口语
                    if (jsonFilePathExists) {
                        val intent = Intent(activity.mContext, SpokenDetailActivity::class.java)
                        intent.putExtra("taskBean", bean)
                        activity.startActivity(intent)
                    } else {
                        ivDownload.visibility = View.GONE
                        progressbarDownload.visibility = View.VISIBLE
                        activity.mViewModel.getOriginalInfo(bean, i, TopicInfoDownloadOpenCallback(activity, bean, i))
                    }
                } else if (activity.pType == "4") {
                    if (jsonFilePathExists) {
                        val intent = Intent(activity.mContext, WritingActivity::class.java)
                        // The bean's type is overwritten before it is put into the Intent, so
                        // WritingActivity receives the adjusted value and the list's bean keeps it
                        // too.
                        if (bean.name.contains("综合")) {
                            bean.type = "IntegratedW"
                        } else {
                            bean.type = "IndependentW"
                        }
                        intent.putExtra("taskBean", bean)
                        activity.startActivity(intent)
                    } else {
                        ivDownload.visibility = View.GONE
                        progressbarDownload.visibility = View.VISIBLE
                        activity.mViewModel.getOriginalInfo(bean, i, TopicInfoDownloadOnlyCallback(activity, bean, i))
                    }
                } else {
                    // Types other than "1", "3" and "4" need both the JSON and the audio file
                    // before opening; only "2" has a screen, and any other type just shows a toast
                    // with its value.
                    if (jsonFilePathExists && audioFilePathExists) {
                        if (activity.pType == "2") {
                            activity.lifecycleScope.launch {
                                TopicInfoListeningRouteCoroutine(activity, bean, jsonFilePath).run()
                            }
                        } else {
                            activity.showToast("类型：${activity.pType}")
                        }
                    } else {
                        ivDownload.visibility = View.GONE
                        ivAnswerCorrectly.visibility=View.GONE
                        progressbarDownload.visibility = View.VISIBLE
                        activity.mViewModel.getOriginalInfo(bean, i, TopicInfoDownloadNotifyCallback(activity, bean, i))
                    }
                }

            }
        }
    }

}
