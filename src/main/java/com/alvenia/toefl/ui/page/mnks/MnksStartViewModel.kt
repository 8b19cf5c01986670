/*
 * Handles the mock-exam screens: it fetches exam records, exam details, an auth string and paper
 * lists through mService, and publishes the results either into LiveData or to a callback supplied
 * by the caller. The BaseViewModel helpers launch and launchByCallBack run most requests, and each
 * call passes its boolean straight to them. answerDetails does its own coroutine work instead. It
 * turns the modules into one AnalysisBean per question, builds coloured option rows for module
 * types "1" and "3", sorts the rows by module type and posts the list.
 */
package com.alvenia.toefl.ui.page.mnks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.page.mnks.bean.AAnalysisQuestionBean
import com.alvenia.toefl.ui.page.mnks.bean.AnalysisBean
import com.alvenia.toefl.ui.page.mnks.bean.ExmTestListBean
import com.alvenia.toefl.ui.page.mnks.bean.MnksResultResp
import com.alvenia.toefl.ui.page.mnks.bean.ShiJuanBean
import kotlinx.coroutines.launch

class MnksStartViewModel : BaseViewModel() {

    /**
     * Created on first access and filled only by examRecordList.
     */
    val exmTestData: MutableLiveData<ArrayList<ExmTestListBean>> by lazy {
        MutableLiveData<ArrayList<ExmTestListBean>>()
    }

    val mMnksResultResp: MutableLiveData<MnksResultResp> by lazy {
        MutableLiveData<MnksResultResp>()
    }

    fun examRecordList() {
        launch({
            mService.examRecordList()
        }, exmTestData, false)
    }

    fun examDetails(id: Int) {
        launch({
            mService.examDetails(id)
        }, mMnksResultResp, true)
    }

    fun getAuth(callBack: MyHttpCallBack<String>) {
        launchByCallBack({
            mService.getAuth()
        }, true, callBack)
    }


    /**
     * Unlike the lazy fields, this is created eagerly, and only answerDetails writes it, after a
     * 200 response; a thrown request or any other code leaves the old value in place.
     */
    val answerDetailsData = MutableLiveData<ArrayList<AnalysisBean>>()
    fun shijuanList(callBack: MyHttpCallBack<ArrayList<ShiJuanBean>>) {
        launchByCallBack({
            mService.shijuanList()
        }, false, callBack)
    }

    fun answerDetails(id: String, tgId: String) {
        viewModelScope.launch {
            // Any exception ends the coroutine quietly, so observers receive no update and no
            // error.
            val response = try {
                mService.answerDetails(id, tgId)
            } catch (e: Exception) {
                return@launch
            }
            if (response.code == 200) {
                val answerDetailsData = ArrayList<AnalysisBean>()
                val data = response.data
                data.forEach {
                    // Every question becomes its own row, paired with the module it belongs to, so
                    // one module with three questions gives three rows.
                    it.list.forEach { qData ->
                        if (it.moduleType == "1" || it.moduleType == "3") {
                            val option: ArrayList<AAnalysisQuestionBean> = arrayListOf()
                            qData.options!!.forEach { aa ->
                                if (aa.answerFlag == "1") {
                                    qData.trueAnswer = aa.tag
                                }
                                // With B correct and C picked, B shows green, C red and the rest
                                // keep the default colour; if B is picked, only B is coloured.
                                if (aa.seltedFlag) {
                                    var aData = AAnalysisQuestionBean(aa.tag, aa.content)
                                    if (aa.answerFlag == "1") {
                                        aData.itemColor = AnalysisQuestionAdapter.ItemColor.GREEN
                                    }else{ // 选错的标红
                                        aData.itemColor = AnalysisQuestionAdapter.ItemColor.RED
                                    }
                                    option.add(aData)
                                } else {
                                    val aData = AAnalysisQuestionBean(aa.tag, aa.content)
                                    if (aa.answerFlag == "1") {
                                        aData.itemColor = AnalysisQuestionAdapter.ItemColor.GREEN
                                    }
                                    option.add(aData)
                                }
                            }
                            qData.aOption = option
                            // A null or empty answer is replaced by a fixed placeholder text for
                            // display.
                            if (qData.userAnswer.isNullOrEmpty()) {
                                qData.userAnswer = "未作答"
                            }
                        }
                        answerDetailsData.add(AnalysisBean(it, qData))
                    }
                }

                // 按模块类型排序
                if (answerDetailsData.size > 1) {
                    answerDetailsData.sortBy {
                        it.kouYu.moduleType
                    }
                }

                // The qualified name is needed because the local list shadows the property.
                this@MnksStartViewModel.answerDetailsData.postValue(answerDetailsData)
            }
        }

    }

}
