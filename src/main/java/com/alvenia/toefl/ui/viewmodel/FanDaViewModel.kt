/*
 * Backs a question-practice screen by turning each request into a service call whose result lands
 * in a matching LiveData field, so callers trigger a method and then observe that field. Each
 * field is created lazily on first access. No other state is kept and the methods can be called in
 * any order; the one call that reports through a caller-supplied callback instead of a field is
 * creating a spoken record.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.CiHuiDuanYuBean
import com.alvenia.toefl.bean.FanDaAnswerBean
import com.alvenia.toefl.bean.FanDaListBean
import com.alvenia.toefl.bean.TypeListBean
import com.alvenia.toefl.bean.jijing.JJUserAnswerSaveReq
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.CreateAiSpokenRecordReq
import com.alvenia.toefl.network.resp.CreateAiSpokenRecordResp

class FanDaViewModel : BaseViewModel() {

    /**
     * 题目分类
     */
    val mTypeListBean by lazy { MutableLiveData<ArrayList<TypeListBean>>() }
    /**
     * 按分类的题目列表 FanDaListBean
     */
    val questionListByTypeBeans by lazy { MutableLiveData<ArrayList<FanDaListBean>>() }
    /**
     * 句子列表 CiHuiDuanYuBean
     */
    val mCiHuiDuanYuBeans by lazy { MutableLiveData<ArrayList<CiHuiDuanYuBean>>() }
    /**
     * 答案列表 FanDaAnswerBean
     */
    val mFanDaAnswerBeans by lazy { MutableLiveData<ArrayList<FanDaAnswerBean>>() }
    /**
     * 授权
     */
    val authData by lazy { MutableLiveData<String>() }
    /**
     * 保存答案
     */
    val userAnswerSaveData by lazy { MutableLiveData<Any>() }

    /**
     * 题目分类
     */
    fun colloquialtypeList() {
        // The lambda is passed unevaluated, so the service request runs only when launch invokes
        // it.
        launch({ mService.colloquialtypeList() }, mTypeListBean, false)
    }
    /**
     * 按分类的题目列表
     */
    fun questionListByType(type: String) {
        launch({ mService.questionListByType(type) }, questionListByTypeBeans, false)
    }
    /**
     * 获取句子列表
     * @param type 类型
     * @param id ID
     */
    fun sentenceListById(type: String, id: Int) {
        // Both type and id go straight to the service without any checks here.
        launch({ mService.sentenceListById(type, id) }, mCiHuiDuanYuBeans, false)
    }
    /**
     * 答案列表
     */
    fun fandaAnswerList(id: Int) {
        launch({ mService.fandaAnswerList(id) }, mFanDaAnswerBeans, false)
    }

    fun createAiSpokenRecord(mCreateAiSpokenRecordeq: CreateAiSpokenRecordReq, callBack: MyHttpCallBack<CreateAiSpokenRecordResp>) {
        // No LiveData is updated here; the outcome reaches the caller only through callBack, and
        // this is the one call passing true rather than false.
        launchByCallBack({ mService.createAiSpokenRecord(mCreateAiSpokenRecordeq) }, true, callBack)
    }

    fun getAuth() {
        // The result is a plain String, read from authData.
        launch({ mService.getAuth() }, authData, false)
    }

    fun colloquialsaveAnswer(req: JJUserAnswerSaveReq) {
        // userAnswerSaveData is typed Any, so observers receive the save result without a specific
        // type.
        launch({ mService.colloquialsaveAnswer(req) }, userAnswerSaveData, false)
    }

}
