/*
 * Serves paged spoken-list and practice data plus a pop list, each with its own LiveData. Paging
 * and tag come from a Wreq whose pageNum and tag are mutable. getPopList with no argument returns
 * the same LiveData that getPopList(p) fills.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.PopListBean
import com.alvenia.toefl.bean.jijing.ChildrenBean
import com.alvenia.toefl.bean.jijing.SpokenListBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class OralListViewModel : BaseViewModel(){

    val mSpokenListBeans by lazy {
        MutableLiveData<ArrayList<SpokenListBean>>()
    }

    fun getSpokenList(req: Wreq) {
        launch({ mService.getSpokenList(req.pageSize, req.pageNum) }, mSpokenListBeans,false)
    }




    private val popList: MutableLiveData<List<PopListBean>> = MutableLiveData()

    val mChildrenBean by lazy {
        MutableLiveData<ArrayList<ChildrenBean>>()
    }

    /**
     * This overload only exposes popList and starts no request.
     */
    fun getPopList(): MutableLiveData<List<PopListBean>> {
        return popList
    }

    fun getPopList(p:String) {
        launch({ mService.getPopList(p) }, popList,false)
    }

    fun findWPractice(req: Wreq) {

        // Only tag goes in the body, as a JSON string: tag "a" sends {"tag":"a"}. pageSize and
        // pageNum are passed as separate arguments.
        val requestRecordBody =("{\"tag\":\"${req.tag}\"}")
            .toRequestBody("application/json".toMediaTypeOrNull())

        launch({ mService.findWPractice(requestRecordBody,req.pageSize,req.pageNum) }, mChildrenBean,false)

    }


    class Wreq{
        var tag = ""

        val  pageSize:Int = 10
        var   pageNum:Int = 1

        var loadMore:Boolean = false
        val reasonable:Boolean = false
    }


}
