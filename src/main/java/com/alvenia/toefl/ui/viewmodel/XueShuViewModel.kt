/*
 * Loads paged academic writing lists, writing types and a user's answer records from mService,
 * passing each request's LiveData to the inherited launch helper. Answers are submitted through a
 * suspend call that returns the response code.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.AcademicWritingTypesBean
import com.alvenia.toefl.bean.XueShuListBean
import com.alvenia.toefl.bean.jijing.WriteAnswerBean
import com.alvenia.toefl.bean.jijing.WriteRecordListBean
import com.alvenia.toefl.network.req.XsJiLuReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class XueShuViewModel: BaseViewModel(){
    val mChildrenBean: MutableLiveData<ArrayList<XueShuListBean>> by lazy {
        MutableLiveData()
    }
    val mAcademicWritingTypesBeans: MutableLiveData<ArrayList<AcademicWritingTypesBean>> by lazy {
        MutableLiveData()
    }
    /**
     * Paged list request: displayTime is sent as modifyTime, with the request's page number and
     * size.
     */
    fun academicWritingList(req: XueShuListReq){
        launch({
            mService.academicWritingList(modifyTime = req.displayTime,pageNum = req.pageNum, pageSize = req.pageSize)
        },mChildrenBean, false)
    }
    /**
     * This no-argument overload loads writing types into mAcademicWritingTypesBeans, not the paged
     * list.
     */
    fun academicWritingList(){
        launch({
            mService.academicWritingTypes()
        },mAcademicWritingTypesBeans, false)
    }
    val writeRecordList = MutableLiveData<WriteRecordListBean>()
    fun getWriteRecordList(req: XsJiLuReq){
        launch({
            mService.academicWritingUserAnswer(req)//查询用户做过的文章
        },writeRecordList,false)
    }
    //提交作答，返回结果码
    suspend fun academicWritingUserAnswer(bean: WriteAnswerBean):Int{
        // The IO work runs in viewModelScope, and await suspends the caller until it finishes.
        val result = viewModelScope.async(Dispatchers.IO) {
            mService.academicWritingUserAnswer(bean)
        }.await()
        // A null code throws NullPointerException rather than returning.
        return result.code!!
    }
    /**
     * Holds paging state: the page size is fixed at 10, and the page number starts at 1.
     */
    class XueShuListReq{
        val pageSize = 10
        var pageNum = 1
        var displayTime = ""
        var loadMore = false
        val reasonable: Boolean = false
    }
}
