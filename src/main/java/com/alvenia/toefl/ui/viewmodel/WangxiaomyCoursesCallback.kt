package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.bean.GetWxListResp
import com.alvenia.toefl.bean.WxClassBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Passes the courses of a successful class/myCourses answer on; other answers leave them as they are. */
internal class WangxiaomyCoursesCallback(
    private val coursesCallBack: (ArrayList<WxClassBean>) -> Unit,
    private val viewModel: MineViewModel
) : Callback<GetWxListResp> {
    override fun onResponse(call: Call<GetWxListResp>, response: Response<GetWxListResp>) {
        val body = response.body()
        if (body?.code == 200) coursesCallBack(body.data.list)
    }

    override fun onFailure(call: Call<GetWxListResp>, t: Throwable) {}
}
