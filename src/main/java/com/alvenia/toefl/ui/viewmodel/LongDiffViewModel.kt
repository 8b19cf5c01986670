/*
 * Fetches question categories, example sentences and practice examples through mService. Each
 * request goes through the inherited launch helper together with the LiveData that screens observe
 * for that result. The three loads are independent of one another, and the example list is paged
 * by the request's titleId, pageNum and pageSize.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.LongDiffPracticeExampleListBean
import com.alvenia.toefl.bean.TypeListBean
import com.alvenia.toefl.network.req.LongDiffListReq
import com.alvenia.toefl.network.resp.LongDiffResp

class LongDiffViewModel : BaseViewModel() {
    val titleListResp by lazy { MutableLiveData<ArrayList<TypeListBean>>() }
    val mLongDiffBeanResp by lazy { MutableLiveData<LongDiffResp>() }
    val mLongDiffPracticeExampleListBean by lazy { MutableLiveData<ArrayList<LongDiffPracticeExampleListBean>>() }
    /**
     * 题目分类
     */
    fun titleList(showLoading: Boolean) = launch({
        mService.titleList()
    }, titleListResp, showLoading)
    /**
     * 例句列表
     */
    fun exampleList(req: LongDiffListReq, showLoading: Boolean) = launch({
        mService.exampleList(req.titleId, req.pageNum, req.pageSize)
    }, mLongDiffBeanResp,showLoading)
    /**
     * 例句练习列表
     */
    fun practiceExampleList() = launch({
        mService.practiceExampleList()
    }, mLongDiffPracticeExampleListBean)
}
