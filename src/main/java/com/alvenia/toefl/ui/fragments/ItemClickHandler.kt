/*
 * Handles a tap on a chapter row. Only status 2 enters a live room: a cached App token is used
 * directly, otherwise the view model requests one and EnterLiveRoomCallback enters once it
 * arrives. Any other status shows a toast saying no course is live.
 */
package com.alvenia.toefl.ui.fragments

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.bean.DayChapterBean
import com.alvenia.toefl.ui.viewmodel.MineViewModel
import com.alvenia.toefl.utils.LiveSdkHelper

internal class ItemClickHandler(
    private val item: DayChapterBean,
    private val studyCalendarViewModel: MineViewModel,
    private val token: String,
    private val phone: String?,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        if (item.status == 2) {
            if (App.instance.wxGetWxTokenResp == null) {
                studyCalendarViewModel.getWxAccessToken2(
                    token,
                    phone ?: "",
                    EnterLiveRoomCallback(item,activity)
                )
            }else{
                LiveSdkHelper.enterLiveRoom(
                    App.instance.wxGetWxTokenResp!!,
                    item.dsId!!.toString(),
                    activity!!
                )
            }
        } else {
            ToastUtils.showShort("当前无正在直播课程")
        }
    }
}
