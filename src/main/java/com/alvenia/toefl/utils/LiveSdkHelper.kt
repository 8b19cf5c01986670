/*
 * Enters a live classroom: the nickname, avatar and token from tokenResp.data plus roomId go into
 * a TFClassConfig, which is passed to the SDK.
 */
package com.alvenia.toefl.utils

import android.app.Activity
import com.callara.edu.bean.GetWxTokenResp
import com.galdalor.chatroom.chatroom.bean.TFClassConfig
import com.galdalor.chatroom.chatroom.view.TFLiveSdkUtil

object LiveSdkHelper {

     fun enterLiveRoom(
        tokenResp: GetWxTokenResp,
        roomId: String,
        activity: Activity,
        onEnter: () -> Unit = {}
) {
    val data = tokenResp.data
    val config = TFClassConfig.Builder()
        .nickName(data.nick_name)
        .avatar(data.icon)
        .token(data.token)
        .roomId(roomId)
        .build()
    TFLiveSdkUtil.getInstance().interRoomWithId(activity, config)
    // onEnter runs right after interRoomWithId returns.
    onEnter()
}
}
