/*
 * Receives a token response and enters the live room for the item's dsId with it; item.dsId and
 * activity must be non-null or invoke throws.
 */
package com.alvenia.toefl.ui.fragments

import android.app.Activity
import com.alvenia.toefl.bean.DayChapterBean
import com.alvenia.toefl.utils.LiveSdkHelper
import com.callara.edu.bean.GetWxTokenResp

internal class EnterLiveRoomCallback(private val item: DayChapterBean, private val activity: Activity?) :
    (GetWxTokenResp) -> Unit {
    override fun invoke(tokenResp: GetWxTokenResp) {
        LiveSdkHelper.enterLiveRoom(
            tokenResp,
            item.dsId!!.toString(),
            activity!!
        )
    }

}
