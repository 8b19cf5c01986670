/*
 * Submits the evaluation answers: submit32Answer hands the service call and the caller's
 * MyHttpCallBack to the base callback-style launcher with loading shown, so the result comes back
 * through that callback rather than through LiveData.
 */
package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.Answer32Bean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.Eval32Resp

// 评测页面
class EvalStartViewModel : BaseViewModel() {
    //答题卡临时缓存
    val anserMap = HashMap<Int, Answer32Bean>()

    /**
     * 提交评测答案
     * @param req List<Answer32Bean>
     * @param callBack 回调
     */
    fun submit32Answer(req: List<Answer32Bean>, callBack: MyHttpCallBack<Eval32Resp>) {
        launchByCallBack(
            {
                mService.submit32Answer(req)
            },
            myHttpCallBack = callBack,
            isShowLoading = true
        )
    }
}
