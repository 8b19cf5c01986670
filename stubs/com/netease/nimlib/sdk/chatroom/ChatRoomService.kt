// Stand-in for the NIM SDK's chat room services; every request fails (see NIMClient) and no
// message ever arrives.
package com.netease.nimlib.sdk.chatroom

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

class ChatRoomService internal constructor() {
    fun enterChatRoomEx(data: EnterChatRoomData, retryCount: Int): InvocationFuture<EnterChatRoomResultData> = InvocationFuture()

    fun fetchRoomInfo(roomId: String?): InvocationFuture<ChatRoomInfo> = InvocationFuture()

    fun sendMessage(message: ChatRoomMessage, resend: Boolean): InvocationFuture<Void> = InvocationFuture()

    fun exitChatRoom(roomId: String?) {
    }
}

class ChatRoomServiceObserver internal constructor() {
    fun observeReceiveMessage(observer: Observer<List<ChatRoomMessage>>?, register: Boolean) {
    }
}

object ChatRoomMessageBuilder {
    @JvmStatic
    fun createChatRoomTextMessage(roomId: String?, text: String?) = ChatRoomMessage(roomId, MsgTypeEnum.text, text, null)
}
