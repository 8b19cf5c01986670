// Stand-in for the NIM SDK's message and notification kinds the app tells apart.
package com.netease.nimlib.sdk.msg.constant

enum class MsgTypeEnum(val value: Int) {
    text(0),
    notification(5)
}

enum class NotificationType {
    ChatRoomInfoUpdated
}
