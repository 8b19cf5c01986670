// Stand-in for the NIM SDK's chat room data: entry settings, room info, messages.
package com.netease.nimlib.sdk.chatroom.model

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType

interface ChatRoomAuthProvider {
    fun getToken(roomId: String?, account: String?): String?
}

class EnterChatRoomData(val roomId: String?) {
    var nick: String? = null
    var avatar: String? = null
    var extension: MutableMap<String, Any>? = null
    var notifyExtension: MutableMap<String, Any>? = null
    var loginAuthType: Int = 0
    var chatRoomAuthProvider: ChatRoomAuthProvider? = null
    var tags: String? = null
    var notifyTargetTags: String? = null
}

/**
 * Empty in this stub; the NIM SDK's result also carries the room info and the entering member.
 */
class EnterChatRoomResultData

class ChatRoomInfo(val extension: MutableMap<String, Any>?)

class ChatRoomMessage(val roomId: String?, val msgType: MsgTypeEnum, val content: String?, val attachment: Any?) {
    var notifyTargetTags: String? = null
}

class ChatRoomNotificationAttachment(val type: NotificationType)
