/*
 * Handles a word lookup result for the activity. Both outcomes clear wordLoading, but only success
 * replaces wordBean, so a failure leaves the earlier word in place.
 */
package com.alvenia.toefl.ui.jt

import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.words.bean.BWordBean

class FollowAdapterWordCallback(private val activity: NewIntensiveListeningActivity) :
    MyHttpCallBack<BWordBean>() {
    override fun onSuccess(
        data: BWordBean,
        msg: String
    ) {
        activity.wordLoading = false
        activity.wordBean = data
    }

    override fun onFail(msg: String?) {
        activity.wordLoading = false
    }

}
